package app.device2

import app.alert.AlertState

/**
 * Forwards alarm playback start and stop as nugu_state alarm commands; other audio states send
 * nothing.
 */
class AlarmStateFunction(private val handler: StbCoordinator) : (AlertState) -> Unit {
    override fun invoke(state: AlertState) {
        when (state) {
            AlertState.STARTED -> {
                handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"alarm\",\"command\":\"play\"}")
            }

            AlertState.IDLE -> {
                handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"alarm\",\"command\":\"stop\"}")
            }

            else -> {}
        }
    }
}
