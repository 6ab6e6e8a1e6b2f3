/*
 * Plays a loaded sample once at full left and right volume, with priority 0, no loop and normal
 * rate, and returns the stream id that SoundPool.play gives.
 */
package app.sound

import android.media.SoundPool
import java.util.concurrent.Callable
import timber.log.Timber

class PlaySoundTask(private val soundPool: SoundPool, private val streamId: Int) : Callable<Int> {
    override fun call(): Int {
        Timber.d("[playBeepSingle] try play")
        return soundPool.play(streamId, 1.0f, 1.0f, 0, 0, 1.0f)
    }
}
