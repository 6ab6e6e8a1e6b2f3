// Stand-in for the assistant SDK's speech recognizer states (recognizer.SpeechRecognizer; the SDK is not
// served by any registry): its detector states, the speech detector's.
package recognizer

import app.speech2.SpeechDetector

/** The recognizer's detector states under the names the speech agent's tasks use. */
object SpeechRecognizer {
    object DetectorState {
        val IDLE = SpeechDetector.DetectorState.IDLE
        val WAITING = SpeechDetector.DetectorState.WAITING
        val ERROR = SpeechDetector.DetectorState.ERROR
    }
}
