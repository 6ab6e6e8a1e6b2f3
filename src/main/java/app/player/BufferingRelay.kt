/*
 * Relays MediaPlayer buffering updates to the owner's buffering listener as a release of the
 * current id, ignoring the percent, under the owner's lock.
 */
package app.player

import android.media.MediaPlayer

class BufferingRelay(
    val owner: MediaPlayerAudioPlayer
): MediaPlayer.OnBufferingUpdateListener {


    override fun onBufferingUpdate(player: MediaPlayer?, percent: Int) {
        val lock = owner.lock
        lock.lock()
        try {
            owner.bufferingListener?.onReleased(owner.currentId)
        } finally {
            lock.unlock()
        }
    }
}
