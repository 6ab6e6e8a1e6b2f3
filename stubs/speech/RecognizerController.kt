// Stand-in for the assistant SDK's recognizer controller (speech.RecognizerController; the SDK is not
// served by any registry): what the recognition error task resumes.
package speech

/** Controls the wake-word recognizer while recognition runs; [resume] lets it listen again. */
fun interface RecognizerController {
    fun resume()
}
