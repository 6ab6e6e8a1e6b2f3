/*
 * On any MediaPlayer error, marks the owner STOPPED and reports an unknown-type error carrying the
 * raw what and extra codes, under the owner's lock.
 */
package app.player

import android.media.MediaPlayer
import app.audio.Player2
import app.net.MediaErrorType

class ErrorRelay(
    val owner: MediaPlayerAudioPlayer
) : MediaPlayer.OnErrorListener {


    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        val lock = owner.lock
        lock.lock()
        try {
            owner.state = Player2.PlaybackState.STOPPED
            owner.playbackListener?.onError(owner.currentId, MediaErrorType.MEDIA_ERROR_UNKNOWN, "what  : $what / extra : $extra")
        } finally {
            lock.unlock()
        }
        // Returning true tells MediaPlayer the error was handled, so it does not also call the
        // completion listener.
        return true
    }
}
