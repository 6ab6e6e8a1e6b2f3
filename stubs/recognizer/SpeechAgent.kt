// Stand-in for the assistant SDK's speech recognizer aggregator (recognizer.SpeechAgent; the SDK is not
// served by any registry): the state its tasks read and set when the wake-word detector's status
// changes or recognition fails.
package recognizer

import app.speech2.SpeechDetector
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Joins the wake-word detector and recognition: [keywordDetectorState] is the detector's status,
 * [state] where the aggregator stands, which its [listeners] hear through [setDetectorState]. A
 * keyword result waits in [keywordDetectorResultRunnable] until the detector stopped listening, and
 * other work in [pendingRunnable].
 */
abstract class SpeechAgent {
    @Volatile
    var keywordDetectorState: KeywordDetector.RecognizerStatus = KeywordDetector.RecognizerStatus.INACTIVE

    @Volatile
    var state: SpeechDetector.DetectorState = SpeechDetector.DetectorState.IDLE

    val listeners: MutableSet<SpeechDetector.DetectorStateListener> = CopyOnWriteArraySet()

    /** What the last keyword result asks for, run once the detector stopped listening. */
    var keywordDetectorResultRunnable: Runnable? = null

    /** Set while a keyword result waits for the detector to stop. */
    var pendingKeywordResult = false

    /** Work waiting for the detector's status to change. */
    var pendingRunnable: Runnable? = null

    /** Moves to [newState]; the listeners hear it when it is a change. */
    fun setDetectorState(newState: SpeechDetector.DetectorState) {
        if (state == newState) return
        state = newState
        listeners.forEach { it.onStateChanged(newState) }
    }
}
