/*
 * On a call-finish state, the platform's active call, if any, is put on hold, and the client
 * manager is forced to reconfigure.
 */
package callui

import app.call.CallStateInfo

class CallFinishHandler(private val controller: CallConnectFragment): (CallStateInfo) -> Unit {
    override fun invoke(state: CallStateInfo) {
        controller.clientManager.platform.activeCall?.setOnHold(true)
        controller.clientManager.configure(force = true)
    }
}
