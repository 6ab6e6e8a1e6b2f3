package external.broadcast

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

interface ExternalBroadcaster {
    /**
     * Milliseconds a send issued now would still wait, or 0 if it could go out at once.
     */
    fun delayUntil(currentMillis: Long): Long
    /**
     * Only actionName is required. In the sender, an extra is attached only when both extraKey and
     * param are given.
     */
    fun sendBroadcast(
        actionName: String,
        extraKey: ExtraKey? = null,
        param: String? = null,
        uri: Uri? = null,
        scheduler: Scheduler = AndroidSchedulers.mainThread()
    )

    companion object {
        /**
         * Sends [actionName] from [context] at once, without a sender's spacing between
         * broadcasts. The extra is attached only when both [extraKey] and [param] are given; a
         * [uri] becomes the intent's data.
         */
        fun sendBroadcast(context: Context, actionName: String, extraKey: ExtraKey?, param: String?, uri: Uri?) {
            context.sendBroadcast(Intent(actionName).apply {
                if (uri != null) data = uri
                if (extraKey != null && param != null) putExtra(extraKey.key, param)
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            })
        }
    }
}
