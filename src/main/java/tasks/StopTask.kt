package tasks

import app.audioformat.AudioFormat2
import app.speech2.RecognizerCallback
import app.speech2.SpeechAgent
import app.speech2.SpeechDetector
import app.speech2.SpeechRecognizer

/**
 * What a stopped keyword detection asks for (RecognizerCallback.onStopped): unless recognition runs,
 * the recognizer stops; the detector's hold on the stream is given back either way. [kind] is the
 * shrunk dispatcher's tag the callback passes (5).
 */
class StopTask(
    val agent: SpeechAgent,
    val wakeupFilter: SpeechRecognizer.WakeupFilter?,
    val format: AudioFormat2,
    val callback: RecognizerCallback,
    val kind: Int,
) : Runnable {
    override fun run() {
        if (!agent.isActive() || agent.getState() == SpeechDetector.DetectorState.WAITING) {
            agent.handleDetectorState(SpeechDetector.DetectorState.STOP)
        }
        callback.resume()
    }
}
