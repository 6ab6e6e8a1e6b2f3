package app.beep

/** The beep sounds under the name the beep player's play step reads them by. */
typealias BeepType = app.audio3.SoundEffect
