package app.dialog3

import android.view.View
import app.actions.FragmentAction
import com.skt.nugu.sdk.platform.android.ux.template.view.media.LyricsView
import s.d_2
import java.util.Objects

/**
 * Mode 0 needs a ServiceConfigDialog target and other modes need a LyricsView; otherwise the cast
 * throws.
 */
class ActionClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (target as ServiceConfigDialog).run {
                    val textObservable = clientManager.observeText("도움말")
                    // Throws NullPointerException before subscribing if observeText returned null.
                    Objects.requireNonNull(textObservable)
                    // wait for the request to finish on the main thread, then run the dialog's action
                    val completable = ih.h0_2(textObservable).s(vg.a_2.a())
                    // Errors are only logged, and the subscription joins the dialog's disposables.
                    d_2.l(ph.b_2.g(eh.f(completable, FragmentAction(this, 1)), ThrowableLogger, null, 2), disposables)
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
