// Stand-in for the assistant SDK's playback controller agent (agent.PlaybackControllerAgent; the SDK
// is not served by any registry): the callback through which its Bluetooth streaming reports focus.
package agent

import app.bluetooth3.BluetoothListener
import app.channel.ChannelMessage

/** The agent that plays the box's Bluetooth stream in its own audio channel. */
interface PlaybackControllerAgent {
    /** Hears each focus change of the Bluetooth channel, with the stream's state at that moment. */
    interface Callback {
        fun onFocusChanged(focus: ChannelMessage, streamingState: BluetoothListener.StreamingState)
    }
}
