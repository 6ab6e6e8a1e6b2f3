/*
 * Wraps a parsed extension payload in an action that starts another app, either through the launch
 * intent of a package or by sending a view intent for a URL through a PendingIntent. Each subclass
 * holds its model and carries the action out in perform, which needs a Context to reach the
 * package manager or start activities.
 */
package app.extension

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.skt.aidev.nugustb.nugusdk.extension.model.LaunchAppInfo
import com.skt.aidev.nugustb.nugusdk.extension.model.OpenDeepLinkInfo

sealed class Action<T>(
    val model: T,
) {
    @Throws(PendingIntent.CanceledException::class)
    abstract fun perform(context: Context)

    class LaunchAppAction(
        model: LaunchAppInfo,
    ) : Action<LaunchAppInfo>(model) {
        override fun perform(context: Context) {
            // A package with no launch intent yields null, so nothing starts and no error is
            // raised.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(model.appId)
            launchIntent?.apply {
                putExtra("param", model.param?.toString())
                context.startActivity(this)
            }
        }
    }

    class OpenDeepLinkAction(
        model: OpenDeepLinkInfo,
    ) : Action<OpenDeepLinkInfo>(model) {
        @Throws(PendingIntent.CanceledException::class)
        override fun perform(context: Context) {
            PendingIntent.getActivity(
                context,
                0,
                Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse(model.url)
                },
                // Not mutable: the flags get FLAG_IMMUTABLE
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ).send()
        }
    }
}
