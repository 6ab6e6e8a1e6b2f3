package app.player

import android.os.Handler
import app.audio3.AudioEventListener
import app.audio3.StreamListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The listeners of one audio player and the handler their callbacks are posted on: audio listeners
 * hear playback events (started, paused, stopped, completed, errors), stream listeners hear
 * buffering events. The sets may change while a callback runs.
 */
class ListenerRegistry(val handler: Handler) {
    val audioListeners: MutableSet<AudioEventListener> = CopyOnWriteArraySet()
    val streamListeners: MutableSet<StreamListener> = CopyOnWriteArraySet()
}
