/*
 * Declares the contract of an audio player that also receives display updates as an
 * UpdateListener. Its state members expose the current item, activity, source id, pending playback
 * and progress timer, and its methods pause, send playback events, notify state changes and toggle
 * activity. Nested enums and listener interfaces define what observers are told. Each callback
 * receives a Context2, aliased as Context, which names the audio item and its template and carries
 * the offset and the dialog request id.
 */
package app.audio

import app.net.MediaErrorType
import app.net.SourceId
import app.playercontract.PlayerInterface
import display.update.UpdateListener

/** What the player's listeners receive, under the name that Player2's own members use. */
typealias Context = Player2.Context2

interface Player2 : UpdateListener {

    fun pause()

    // The player's own state, which its finishing work (TaskRunnable kinds 11 and 12) reaches.
    val listeners: MutableCollection<PlayerInterface.Listener>

    val playbackListeners: Collection<PlaybackListener>

    val currentItem: Item?

    val currentActivity: PlayerInterface.State

    val currentSourceId: SourceId

    /**
     * Typed as Any?, so the player may store any pending value here or clear it with null.
     */
    var pendingPlayback: Any?

    val progressTimer: ProgressTimer

    fun currentContext(): Context?

    fun handleDeferredPlaybackFinished(id: SourceId)

    fun sendPlaybackEvent(name: String, notifyListener: Boolean)

    fun notifyStateChanged(state: PlayerInterface.State, context: Context?)

    fun setActive(active: Boolean)

    /** The item being played; a deferred one is finished by its own handler. */
    interface Item {
        val deferred: Boolean
    }

    interface ProgressTimer {
        fun stop()
    }

    interface PlaybackListener {
        fun onPlaybackFinished(context: Context)
    }

    enum class PlaybackState {
        IDLE,
        PLAYING,
        STOPPED,
        PAUSED,
        FINISHED;

        /**
         * Only PLAYING and PAUSED count as active, while IDLE, STOPPED and FINISHED all give
         * false, so pausing leaves isActive true.
         */
        val isActive: Boolean
            get() = when (this) {
                PLAYING, PAUSED -> true
                else -> false
            }
    }

    enum class EndAction {
        PLAY_ANOTHER, STOP
    }

    enum class RepeatMode {
        ALL, ONE, NONE
    }

    data class Context2(
        val audioItemId: String,
        val templateId: String,
        val audioItemTemplate: String?,
        val offset: Long,
        val dialogRequestId: String
    )

    interface StateListener {
        fun onStateChanged(state: PlaybackState, context: Context)
    }

    interface ProgressListener {
        fun onProgress(progress: Long?, context: Context)
    }

    interface EventListener {
        fun onStart(context: Context)
        fun onFinish(context: Context, endAction: EndAction)
        fun onError(context: Context, error: MediaErrorType, message: String)
        fun onPause(context: Context)
        fun onResume(context: Context)
        fun onStop(context: Context)
    }
}
