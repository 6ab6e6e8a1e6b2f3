package agent

import directive.ActionHandler
import mediacontrol.MediaControl
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The playback controller agent: its directives wait in [pendingInfos], become commands for
 * [mediaControlListener], and finish when [eventObserver] sees the command's result event.
 */
abstract class PlaybackControllerAgent {
    val pendingInfos: MutableSet<ActionHandler.DirectiveInfo> = CopyOnWriteArraySet()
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
}
