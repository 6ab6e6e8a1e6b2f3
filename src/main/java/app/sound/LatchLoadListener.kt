/*
 * Counts down the given latch on each load completion, whatever the sample id or status, which
 * wakes a waiting loader.
 */
package app.sound

import android.media.SoundPool
import java.util.concurrent.CountDownLatch

class LatchLoadListener(private val latch: CountDownLatch) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(sound: SoundPool?, sampleId: Int, status: Int) {
        latch.countDown()
    }
}
