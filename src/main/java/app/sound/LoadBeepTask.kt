/*
 * On the beep thread, returns the pool, the beep's sample id and its play duration in
 * milliseconds. If the shared map already holds an id for the beep, that id is used. Otherwise the
 * sample is loaded first, and the call blocks until the pool reports a completion or the wait
 * times out.
 */
package app.sound

import android.media.SoundPool
import app.audio3.SoundEffect
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LoadBeepTask(
    private val loadedMap: MutableMap<SoundEffect, Int>,
    private val beep: SoundEffect,
    private val soundPool: SoundPool,
    private val owner: BeepPlayer
) : Callable<Triple<SoundPool, Int, Long>> {
    override fun call(): Triple<SoundPool, Int, Long> {
        val loadedMap = loadedMap
        val beep = beep
        val soundPool = soundPool
        val owner = owner
        val currentThreadName = Thread.currentThread().name
        // The loaded-id map is a plain mutable map, so this task refuses to run anywhere but the
        // beep thread.
        if (!Thread.currentThread().name.contains("CallBeepPlayerThread")) {
            throw RuntimeException("Invalid thread ($currentThreadName)")
        }
        val loadedId = loadedMap[beep]
        return if (loadedId != null) {
            // Volume control always uses a fixed duration of 150
            val duration = if (beep != SoundEffect.VOLUME_CONTROL) beep.duration else 150
            Triple(soundPool, loadedId, duration.toLong())

        } else {
            val latch = CountDownLatch(1)
            // The listener is replaced on every load, and a completion of any sample releases this
            // latch.
            soundPool.setOnLoadCompleteListener(LatchLoadListener(latch))
            val newLoadedId = soundPool.load(owner.context, beep.resId, 1)
            // The id is stored before the wait, so a load that times out still counts as loaded on
            // the next call.
            loadedMap[beep] = newLoadedId
            // Wait at most one second for the sample to finish loading
            latch.await(1, TimeUnit.SECONDS)

            Timber.d("[loadBeep] $beep : $newLoadedId")
            val duration = if (beep != SoundEffect.VOLUME_CONTROL) beep.duration else 150
            Triple(soundPool, newLoadedId, duration.toLong())
        }
    }
}
