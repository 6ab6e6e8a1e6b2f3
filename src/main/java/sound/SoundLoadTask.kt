package sound

import android.media.SoundPool
import app.audio3.SoundEffect
import app.audio3.SoundPlayer
import app.sound.BeepPlayer
import app.sound.LoadBeepTask
import media.SoundResource

/**
 * Loads a beep into the sound pool, unless loaded, and answers (pool, sample id, duration): the
 * beep player's [LoadBeepTask], for a dispatcher that holds the loaded-beep map and the player
 * under their general types (the map is the player's map of beeps to sample ids).
 */
@Suppress("UNCHECKED_CAST")
fun SoundLoadTask(sounds: Map<*, *>, resource: SoundResource, soundPool: SoundPool, player: SoundPlayer): LoadBeepTask =
    LoadBeepTask(sounds as MutableMap<SoundEffect, Int>, resource, soundPool, player as BeepPlayer)
