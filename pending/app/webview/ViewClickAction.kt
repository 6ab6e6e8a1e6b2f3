package app.webview

import android.view.View
import app.clientmanager.NuguClient

class ViewClickAction(val fragment: DuxFragment) : (View) -> Unit {

    /**
     * Every click starts the client with its defaults; the clicked view is not used.
     */
    override fun invoke(view: View) {
        NuguClient.NuguClientDefaults.start(fragment.getClientManager())
    }
}
