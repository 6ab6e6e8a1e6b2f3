// Stand-in for the assistant SDK's dialog UX state listener (app.dialog.DialogUxStateListener; the SDK is
// not served by any registry).
package app.dialog

import app.callback.ChipsModel

interface DialogUxStateListener {
    /** The dialog is now [newState]; [active] while a dialog is open, with its chips and multi-turn mode. */
    fun onUxStateChanged(newState: ConnectionState, active: Boolean, actions: ChipsModel.ChipsPayload?, multiturn: Boolean)
}
