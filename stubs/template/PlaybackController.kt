// Stand-in for the assistant SDK's playback controller as a shown template reaches it (the SDK is
// not served by any registry): the player that plays now, and the listeners of its state.
package template

import app.audio.Player2
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps the player that plays now ([current]) and tells its listeners of each state change that a
 * player reports through [onStateChanged]; a player that stops, pauses or finishes stays current
 * until another one starts.
 */
class PlaybackController {
    @Volatile
    var current: Player2? = null
        private set

    private val listeners: MutableSet<Player2.StateListener> = CopyOnWriteArraySet()

    /** The listeners of the playback state; callers add and remove their own. */
    fun listeners(): MutableSet<Player2.StateListener> = listeners

    /** [player] changed to [state]: a player that starts playing becomes [current]. */
    fun onStateChanged(player: Player2, state: Player2.PlaybackState, context: Player2.Context2) {
        if (state == Player2.PlaybackState.PLAYING) current = player
        listeners.forEach { it.onStateChanged(state, context) }
    }

    companion object {
        private val controllers = WeakHashMap<Any, PlaybackController>()

        /** The playback controller of [client]: one per client, made at the first call. */
        @JvmStatic
        fun of(client: Any): PlaybackController = synchronized(controllers) {
            controllers.getOrPut(client) { PlaybackController() }
        }
    }
}
