package sound

/** Loads a beep into the sound pool, unless loaded, and answers (pool, sample id, duration). */
typealias SoundLoadTask = app.sound.LoadBeepTask
