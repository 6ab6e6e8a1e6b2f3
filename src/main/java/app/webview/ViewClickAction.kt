package app.webview

import android.view.View
import app.clientmanager.NuguClient

class ViewClickAction(val fragment: DuxFragment) : (View) -> Unit {

    /**
     * Every click starts listening by tap, with the default end-point settings; the clicked view is
     * not used.
     */
    override fun invoke(view: View) {
        NuguClient.NuguClientDefaults.startWakeup(fragment.clientManager, null, null, 3, null)
    }
}
