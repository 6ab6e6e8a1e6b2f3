/*
 * Keeps Bluetooth streaming in step with the channel focus it is given. Foreground resumes a
 * paused stream, background pauses an active one, and NONE stops a stream that is either active or
 * paused. Each branch sends at most one hardware Bluetooth command and then returns. Any other
 * focus and streaming combination sends nothing.
 */
package app.device2

import android.util.Log
import app.bluetooth3.BluetoothListener
import app.channel.ChannelMessage
import app.logging3.DebugFlags

class BluetoothFocusFunction(private val handler: StbCoordinator) : (Pair<ChannelMessage, BluetoothListener.StreamingState>) -> Unit {
    override fun invoke(pair: Pair<ChannelMessage, BluetoothListener.StreamingState>) {
        val focusState = pair.first
        val streamingState = pair.second
        if (DebugFlags.debugEnabled) {
            Log.d(
                "DeviceCommandSender",
                "bluetoothFocusChanged, focusState = $focusState, streamingState = $streamingState"
            )
        }
        when (focusState) {
            ChannelMessage.FOREGROUND -> {
                // Only a paused stream is resumed, so foreground with ACTIVE or any other
                // streaming state sends nothing.
                if (streamingState == BluetoothListener.StreamingState.PAUSED) {
                    this.handler.deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"bluetooth\",\"command\":\"play\"}")
                    return
                }
                return
            }

            ChannelMessage.BACKGROUND -> {
                if (streamingState == BluetoothListener.StreamingState.ACTIVE) {
                    this.handler.deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"bluetooth\",\"command\":\"pause\"}")
                    return
                }
                return
            }

            ChannelMessage.NONE -> {
                // NONE checks both ACTIVE and PAUSED, so a paused stream is stopped as well rather
                // than left paused.
                if (streamingState == BluetoothListener.StreamingState.ACTIVE || streamingState == BluetoothListener.StreamingState.PAUSED) {
                    this.handler.deviceController.sendCommand("{\"domain\":\"hardware\",\"sub_domain\":\"bluetooth\",\"command\":\"stop\"}")
                    return
                }
                return
            }

            else -> {}
        }
    }
}
