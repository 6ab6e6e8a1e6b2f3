/*
 * Runs one queued audio notification picked by kind: kinds 0 and 1 tell every audio listener of
 * the registry target that playback resumed or stopped with value, and any other kind passes the
 * target and value to EventDispatcher.d.
 */
package app.audio3

import app.player.ListenerRegistry
import com.google.android.exoplayer2.audio.AudioRendererEventListener

internal class EventRunnable(
    private val target: Any,
    private val value: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ListenerRegistry).audioListeners.forEach { listener ->
                    listener.onResumed(value)
                }
            }
            1 -> {
                (target as ListenerRegistry).audioListeners.forEach { listener ->
                    listener.onStopped(value)
                }
            }
            else -> {
                AudioRendererEventListener.EventDispatcher.d(
                    target as AudioRendererEventListener.EventDispatcher,
                    value,
                )
            }
        }
    }
}
