/*
 * Sends the fixed media play command string through the owner's device controller.
 */
package app.device2

class PlayCommandAction(private val owner: StbCoordinator) : () -> Unit {
    override fun invoke() {
        owner.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"media\",\"command\":\"play\"}")
    }
}
