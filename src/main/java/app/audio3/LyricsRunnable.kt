/*
 * Runs one queued notification picked by kind: kind 0 tells every stream listener of the registry
 * target that the stream changed to value, and any other kind passes the LyricsView target and
 * value to LyricsView.a.
 */
package app.audio3

import app.player.ListenerRegistry
import com.skt.nugu.sdk.platform.android.ux.template.view.media.LyricsView

internal class LyricsRunnable(
    private val target: Any,
    private val value: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as ListenerRegistry).streamListeners.forEach { listener ->
                    listener.onStreamChanged(value)
                }
            }
            else -> {
                LyricsView.a(target as LyricsView, value)
            }
        }
    }
}
