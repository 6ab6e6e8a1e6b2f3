package speech

import app.speech2.SpeechDetector

/** The recognizer states under the names the session observers use: the speech detector's states. */
object SpeechRecognizer {
    object State {
        val IDLE = SpeechDetector.DetectorState.IDLE
        val WAITING = SpeechDetector.DetectorState.WAITING
        val EXPECTING_SPEECH = SpeechDetector.DetectorState.EXPECTING_SPEECH
        val SPEECH_START = SpeechDetector.DetectorState.SPEECH_START
        val SPEECH_END = SpeechDetector.DetectorState.SPEECH_END
        val STOP = SpeechDetector.DetectorState.STOP
    }
}
