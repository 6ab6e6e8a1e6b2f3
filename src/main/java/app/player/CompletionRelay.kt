/*
 * Marks the owning player FINISHED when MediaPlayer reports completion, then tells its playback
 * listener with the current id, all under the owner's lock.
 */
package app.player

import android.media.MediaPlayer
import app.util4.LoggerProxy
import app.audio.Player2

class CompletionRelay(
    val owner: MediaPlayerAudioPlayer
): MediaPlayer.OnCompletionListener {


    override fun onCompletion(player: MediaPlayer?) {
        val lock = owner.lock
        lock.lock()
        try {
            try {
                LoggerProxy.logger?.debug("AndroidMediaPlayer", "[onCompletion]", null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
            // State changes before the listener call, so a listener reading owner.state sees
            // FINISHED.
            owner.state = Player2.PlaybackState.FINISHED
            owner.playbackListener?.onFinished(owner.currentId)
        } finally {
            lock.unlock()
        }
    }
}
