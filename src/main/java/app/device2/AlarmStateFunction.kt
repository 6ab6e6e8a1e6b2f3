/*
 * Maps alarm audio play states to device controller commands: STARTED sends an alarm play command
 * and IDLE sends an alarm stop command. Every other state sends nothing.
 */
package app.device2

import app.alert.AudioPlayState

class AlarmStateFunction(private val handler: StbCoordinator) : (AudioPlayState) -> Unit {
    override fun invoke(state: AudioPlayState) {
        when (state) {
            AudioPlayState.STARTED -> {
                handler.getDeviceController().send("{\"domain\":\"nugu_state\",\"sub_domain\":\"alarm\",\"command\":\"play\"}")
            }

            AudioPlayState.IDLE -> {
                handler.getDeviceController().send("{\"domain\":\"nugu_state\",\"sub_domain\":\"alarm\",\"command\":\"stop\"}")
            }

            else -> {}
        }
    }
}
