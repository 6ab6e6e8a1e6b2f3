// Stand-in for the assistant SDK's playback controller agent as the app's Bluetooth work names it
// (app.agent.PlaybackControllerAgent; the SDK is not served by any registry): its Bluetooth agent, which
// holds the Bluetooth focus channel while the box streams over Bluetooth (DefaultBluetoothAgent).
package app.agent

import app.bluetooth3.BluetoothListener.StreamingState
import app.channel.ChannelManager
import app.channel.ChannelObserver

interface PlaybackControllerAgent {
    /**
     * Asks for [channelName] when the stream becomes ACTIVE and gives it up when the stream leaves
     * ACTIVE or PAUSED (the stream state task does that). The SDK's Bluetooth agent
     * (com.skt.nugu.sdk.agent.bluetooth.DefaultBluetoothAgent) is this agent.
     */
    interface BluetoothAgent : ChannelObserver {
        val channelManager: ChannelManager
        val channelName: String
        var streamState: StreamingState
    }
}
