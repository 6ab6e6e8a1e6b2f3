/*
 * On the beep thread, returns the beep together with the owner's sound pool and its loaded-id map.
 * A new single-stream pool is built first when none exists or when it was made for another legacy
 * stream type. Rebuilding releases the old pool and clears the map, because its sample ids belong
 * to the released pool. The new pool and its stream type are then stored on the owner.
 */
package app.sound

import android.media.AudioAttributes
import android.media.SoundPool
import app.audio3.SoundEffect
import java.util.concurrent.Callable
import timber.log.Timber

class PrepareSoundPoolTask(
    private val owner: BeepPlayer,
    private val streamType: Int,
    private val beep: SoundEffect
) : Callable<Triple<SoundEffect, SoundPool, MutableMap<SoundEffect, Int>>> {
    override fun call(): Triple<SoundEffect, SoundPool, MutableMap<SoundEffect, Int>> {
        val owner = owner
        val streamType = streamType
        val beep = beep
        val currentThreadName = Thread.currentThread().name
        // Rejects any thread other than the beep thread before reading or replacing the owner's
        // pool fields.
        if (!Thread.currentThread().name.contains("CallBeepPlayerThread")) {
            throw RuntimeException("Invalid thread (" + currentThreadName + ")")
        }
        var soundPool = owner.soundPool
        // Reuse the existing pool only when it was built for the same stream type
        return if (soundPool == null || owner.poolStreamType != streamType) {
            Timber.d("[prepareSoundPool] create new sound pool (${streamType})")

            soundPool?.release()
            owner.loadedBeeps.clear()
            soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(streamType)
                        .build()
                )
                .build()
            owner.soundPool = soundPool
            owner.poolStreamType = streamType
            Triple(beep, soundPool, owner.loadedBeeps)
        } else {
            Triple(beep, soundPool, owner.loadedBeeps)
        }
    }
}
