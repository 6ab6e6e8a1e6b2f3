// Stand-in for the assistant SDK's playback controller agent (agent.PlaybackControllerAgent; the SDK
// is not served by any registry): its directives wait in [pendingInfos], become commands for
// [mediaControlListener], and finish when [eventObserver] sees the command's result event; its Bluetooth
// streaming reports focus through [Callback].
package agent

import app.bluetooth3.BluetoothListener
import app.channel.ChannelMessage
import directive.ActionHandler
import mediacontrol.MediaControl
import java.util.concurrent.CopyOnWriteArraySet

abstract class PlaybackControllerAgent {
    val pendingInfos: MutableSet<ActionHandler.DirectiveInfo> = CopyOnWriteArraySet()

    /** The waiting directives under the name its pre-handling task uses. */
    val directiveInfos: MutableSet<ActionHandler.DirectiveInfo> get() = pendingInfos
    var mediaControlListener: MediaControl? = null
    abstract val eventObserver: EventObserver

    /** Tells [listener] which of the events [names] is sent first. */
    fun interface EventObserver {
        fun observe(names: List<String>, listener: ResultListener)
    }

    fun interface ResultListener {
        fun onResult(eventName: String)
    }

    class StopPayload(val playServiceId: String)

    /** Hears each focus change of the Bluetooth channel, with the stream's state at that moment. */
    interface Callback {
        fun onFocusChanged(focus: ChannelMessage, streamingState: BluetoothListener.StreamingState)
    }
}
