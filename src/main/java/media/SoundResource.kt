package media

/** A beep's raw sound and duration. */
typealias SoundResource = app.audio3.SoundEffect
