package agent

import app.channel.ChannelMessage
import app.net.SourceId
import audioplayer.AudioPlayerAgentInterface
import com.skt.nugu.sdk.core.interfaces.message.Directive
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The audio player agent as its tasks see it: the source it plays ([currentSourceId]) and that
 * source's item and duration, the listeners told of the duration, and the pause directives waiting.
 */
abstract class AudioPlayerAgent : app.audioplayer.AudioPlayerAgent, directive.AudioPlayerAgent {
    var currentSourceId: SourceId? = null
    var currentDuration: Long? = null
    var currentItem: Item? = null
    val durationListeners: MutableSet<DurationListener> = CopyOnWriteArraySet()
    val listeners: MutableSet<AudioPlayerAgentInterface.StateListener> = CopyOnWriteArraySet()

    /** The play directive being played; cleared when it is released. */
    var currentPlayInfo: PlayDirectiveInfo? = null

    /** The focus the agent's channel holds now. */
    var channelMessage: ChannelMessage = ChannelMessage.NONE

    /** The play sessions waiting behind the current one. */
    val sessionQueue: java.util.Queue<PlayDirectiveInfo> = java.util.concurrent.ConcurrentLinkedQueue()

    /** The directive whose stop is pending, with the reason it stops for. */
    var pendingDirective: Directive? = null
    var pendingReason: StopReason? = null

    /** Stops playback for the pending directive. */
    abstract val actionHandler: PlaybackActions

    /** Plays the source [sourceId] names (its task runs on the agent's thread). */
    abstract fun handleSource(sourceId: SourceId)

    /** Moves playback of the current item to [offset] milliseconds. */
    abstract fun updateOffset(offset: Long)

    /** The play context of the current item, null while nothing plays. */
    abstract fun playContext(): Any?

    abstract fun stop(reason: StopReason)

    override fun clearPlayDirective(info: directive.AudioPlayerAgent.PlayDirectiveInfo, stopPlayback: Boolean) {
        sessionQueue.removeAll { it === info }
        if (currentPlayInfo === info) {
            currentPlayInfo = null
            if (stopPlayback) {
                actionHandler.stopPlayback(info.directive)
            }
        }
        info.directive.destroy()
    }

    /** The agent's own thread: its work runs there, in order. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** What the agent's submitted tasks carry as their result. */
    val taskTag: Any = "AudioPlayerAgent"

    /** Sends the agent's events to the gateway. */
    abstract val messageSender: com.skt.nugu.sdk.core.interfaces.message.MessageSender

    /** Turns shuffle of the play queue on or off. */
    abstract fun updateShuffle(shuffle: Boolean)

    /** Marks the current item a favorite or not. */
    abstract fun updateFavorite(favorite: Boolean)

    /** Sets how the play queue repeats. */
    abstract fun setRepeatMode(mode: app.audio.Player2.RepeatMode)

    enum class StopReason {
        STOP,
        BY_PAUSE_DIRECTIVE,
        BY_PLAY_DIRECTIVE
    }

    fun interface DurationListener {
        fun onProgress(durationMillis: Long?, playContext: Any)
    }

    /** One item of the play queue; [isDone] once it finished. */
    class Item(val payload: Payload) {
        var isDone = false

        /** The dialog request of the Play directive that brought the item. */
        lateinit var dialogRequestId: String
    }

    interface Payload {
        fun audioItem(): AudioItem

        /** The play service the item belongs to. */
        val playServiceId: String
    }

    interface AudioItem {
        fun stream(): Stream
    }

    interface Stream {
        /** Where playback starts, in milliseconds. */
        fun offset(): Long
    }

    /** Holds each pause directive, by message id, until it is handled or cancelled. */
    open class PauseDirectiveHandler {
        val pendingDirectives: MutableMap<String, Any> = ConcurrentHashMap()
    }

    /** What stops playback when a play is released. */
    interface PlaybackActions {
        fun stopWithReason(directive: Directive?, reason: StopReason?)

        fun stopPlayback(directive: Directive?)
    }

    /** One AudioPlayer.Play directive, from its arrival until it is released. */
    class PlayDirectiveInfo(override val directive: Directive) : directive.AudioPlayerAgent.PlayDirectiveInfo

    /** Plays the tracked play directives one after the other, by message id. */
    abstract class PlayDirectiveController {
        val directives: MutableMap<String, PlayDirectiveInfo> = ConcurrentHashMap()
        var current: PlayDirectiveInfo? = null

        /** Starts the next tracked directive, if any. */
        abstract fun playNext()
    }
}
