// Stand-in for the assistant SDK's keyword detector type (recognizer.KeywordDetector; the SDK is not
// served by any registry): the wake-word detector's status that the speech agent's tasks read.
package recognizer

/** The wake-word detector; [RecognizerStatus] tells whether it is listening for the keyword. */
interface KeywordDetector {
    enum class RecognizerStatus {
        ACTIVE,
        INACTIVE
    }
}
