/*
 * Runs as a task on the detector's executor and starts a recognizer thread unless one is already
 * registered. Its boolean becomes the result of the future that startRecognition returns.
 */
package app.speech

import android.util.Log
import hb.AudioSource2
import hb.PcmAudioFormat
import java.util.concurrent.Callable

class StartCallable(
    val detector: EndPointDetector, val audioInput: AudioSource2,
    val audioFormat: PcmAudioFormat,
    val silenceTimeoutSec: Int, val maxSpeechLengthSec: Int,
    val speechBreathThresholdMillis: Int
) : Callable<Boolean> {
    override fun call(): Boolean {
        Log.d(TAG, "[executeStart]", null)
        return if (detector.recognizerThread != null) {
            Log.v(TAG, "[executeStart] already recognizing.", null)
            false
        } else {
            val thread = detector.RecognizerThread(
                audioInput, audioFormat, silenceTimeoutSec, maxSpeechLengthSec,
                speechBreathThresholdMillis
            )
            // Assigned before start(), so a start queued next sees the field set even if the new
            // thread has not run yet.
            detector.recognizerThread = thread
            thread.start()
            true
        }
    }

    companion object {
        private const val TAG = "TycheEndPointDetector"
    }
}
