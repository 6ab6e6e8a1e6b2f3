package wakeword

/**
 * The wake-up words the keyword detector can listen for.
 */
object TriggerSounds {
    /**
     * One wake-up word: the name shown and spoken for it, and the detector's two model files
     * (acoustic model and search network) in the assets.
     */
    data class Sound(val word: String, val netFile: String, val searchFile: String)
}
