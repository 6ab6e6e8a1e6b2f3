package agent

import app.net.SourceId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The audio player agent as its tasks see it: the source it plays ([currentSourceId]) and that
 * source's item and duration, the listeners told of the duration, and the pause directives waiting.
 */
abstract class AudioPlayerAgent : app.audioplayer.AudioPlayerAgent {
    var currentSourceId: SourceId? = null
    var currentDuration: Long? = null
    var currentItem: Item? = null
    val durationListeners: MutableSet<DurationListener> = CopyOnWriteArraySet()

    /** Moves playback of the current item to [offset] milliseconds. */
    abstract fun updateOffset(offset: Long)

    /** The play context of the current item, null while nothing plays. */
    abstract fun playContext(): Any?

    abstract fun stop(reason: StopReason)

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
}
