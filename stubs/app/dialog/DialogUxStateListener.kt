// Stand-in for the assistant SDK's dialog UX state listener (app.dialog.DialogUxStateListener; the SDK is
// not served by any registry).
package app.dialog

import app.callback.ChipsModel

interface DialogUxStateListener {
    /** The dialog is now [newState]; [active] while a multi-turn dialog is on (the SDK's dialogMode), with its chips. */
    fun onUxStateChanged(newState: ConnectionState, active: Boolean, actions: ChipsModel.ChipsPayload?, multiturn: Boolean)
}
