/*
 * When a MediaPlayer finishes, marks the manager COMPLETE first and only then releases its player.
 */
package app.audio3

import android.media.MediaPlayer
import app.audio3.Player2.PlaybackState as LocalTTSState

internal class CompletionListener(private val manager: LocalTtsManager) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        manager.setState(LocalTTSState.COMPLETE)
        manager.releaseMediaPlayer()
    }
}
