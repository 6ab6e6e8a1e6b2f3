/*
 * Shows the push-to-talk short-press toast. The string resource is expanded with
 * TextUtils.expandTemplate, which fills a ^1-style placeholder with a one-space SpannableString.
 * That span draws the mic icon, using the larger drawable when Logger.isLargeDisplay() is true.
 */
package app.globalkey

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import app.alert2.showToast
import app.logging.Logger
import com.skt.aidev.nugustb.R

internal class PttShortPressToastLambda(private val host: GlobalKeyEventHandler) : () -> Unit {
    override fun invoke() {
        host.appContext.showToast(TextUtils.expandTemplate(host.appContext.getString(R.string.toast_short_press_when_ptt_mode), SpannableString(" ").apply {
            setSpan(
                ImageSpan(host.appContext,
                    if (Logger.isLargeDisplay()) R.drawable.nugu_general_ptt_mic_520 else R.drawable.nugu_general_ptt_mic),
                0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }))
    }
}
