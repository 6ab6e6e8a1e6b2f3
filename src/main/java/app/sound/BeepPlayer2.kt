package app.sound

/**
 * Chooses the audio stream the beeps are played on.
 */
interface BeepPlayer2 {
    fun setPlayStream(stream: Int)
}
