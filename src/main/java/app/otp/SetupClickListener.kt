/*
 * Dispatches a click to one of four owners by kind. Kind 0 retries the connect process, 1 opens
 * this app's system details settings and then calls finishApp(), 2 dismisses the dialog, and any
 * other kind forwards the click to a LyricsView.
 */
package app.otp

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.dialog3.PermissionGuideDialog
import app.dialog3.ServiceConfigDialog
import com.skt.nugu.sdk.platform.android.ux.template.view.media.LyricsView

/** Handles a click for one of several owners; [kind] selects the owner type and the action. */
class SetupClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ConnectProcessFragment).run { setupViewModel.retry() }
            1 -> (target as PermissionGuideDialog).run {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package-scheme URI names this app, so the settings screen opens its own
                // details page.
                intent.data = Uri.fromParts("package", context?.packageName, null)
                // NEW_TASK starts settings in its own task, while NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recents
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                startActivity(intent)
                finishApp()
            }
            2 -> (target as ServiceConfigDialog).run { dismiss() }
            else -> (target as LyricsView).run { performClick() }
        }
    }
}
