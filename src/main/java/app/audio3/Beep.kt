package app.audio3

/** The beep sounds under the name the beep player's provider maps a sound's URI to. */
typealias Beep = SoundEffect
