// Stand-in for the assistant SDK's playback controller agent as the app's Bluetooth work names it
// (app.agent.PlaybackControllerAgent; the SDK is not served by any registry): its Bluetooth agent, which
// holds the Bluetooth focus channel while the box streams over Bluetooth.
package app.agent

import app.bluetooth3.BluetoothListener.StreamingState
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import java.util.concurrent.CopyOnWriteArraySet

interface PlaybackControllerAgent {
    /**
     * Asks for [channelName] when the stream becomes ACTIVE and gives it up when the stream leaves
     * ACTIVE or PAUSED (the stream state task does that); each focus change of the channel goes to
     * [callbacks] with the stream's state at that moment.
     */
    open class BluetoothAgent(
        val channelManager: ChannelManager,
        val channelName: String,
    ) : ChannelObserver {
        @Volatile
        var streamState: StreamingState = StreamingState.INACTIVE

        @Volatile
        var focusState: ChannelMessage = ChannelMessage.NONE
            private set

        val callbacks = CopyOnWriteArraySet<agent.PlaybackControllerAgent.Callback>()

        override fun onFocusChanged(newFocus: ChannelMessage) {
            focusState = newFocus
            callbacks.forEach { it.onFocusChanged(newFocus, streamState) }
        }
    }
}
