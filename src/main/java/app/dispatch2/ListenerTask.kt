package app.dispatch2

import app.dialog.ConnectionManager
import app.dialog.DialogUxStateListener

/**
 * Listener registrations that the client manager hands to an agent's executor, merged into one
 * class; [kind] selects the registration. Kind 12: the dialog UX state subject joins the connection
 * manager's listeners.
 */
class ListenerTask(private val owner: Any, private val listener: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            12 -> (owner as ConnectionManager).addDialogUXStateListener(listener as DialogUxStateListener)
            else -> throw IllegalArgumentException("ListenerTask: no registration for kind $kind")
        }
    }
}
