/*
 * Handles a view click according to mode: mode 0 casts the target to ServiceConfigDialog and asks
 * its client manager to observe the help text, and any other mode casts it to LyricsView and
 * passes the click on. A target of the wrong type for its mode throws ClassCastException.
 */
package app.dialog3

import android.view.View
import app.actions.FragmentAction
import com.skt.nugu.sdk.platform.android.ux.template.view.media.LyricsView
import java.util.Objects
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy

class ActionClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (target as ServiceConfigDialog).run {
                    val textObservable = clientManager.observeText("도움말")
                    Objects.requireNonNull(textObservable)
                    // wait for the request to finish on the main thread, then run the dialog's action
                    val completable = textObservable.ignoreElements().observeOn(AndroidSchedulers.mainThread())
                    // The subscription is held in the dialog's disposables, so onDestroyView ends
                    // it; doFinally runs after completion, error or disposal.
                    disposables.add(completable.doFinally(FragmentAction(this, 1)).subscribeBy(onError = ThrowableLogger))
                }
            }
            else -> {
                (target as LyricsView).run {
                    performClick()
                }
            }
        }
    }
}
