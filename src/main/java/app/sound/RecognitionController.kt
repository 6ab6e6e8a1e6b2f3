package app.sound

/**
 * Turns the recognition parameter on or off (for example while a call holds the microphone); the
 * change is applied in request order.
 */
interface RecognitionController {
    fun setRecognitionEnabled(status: Boolean)
}
