/*
 * Maps speech-detector states to the in-call recognition setting. A wakeup enables it, and speech
 * end, error or stop disable it.
 */
package callui

import app.speech2.SpeechDetector
import timber.log.Timber

/**
 * 음성 인식 파라메터를 조절
 */
class RecognitionParamSwitchHandler(private val controller: CallConnectFragment): (SpeechDetector.DetectorState?) -> Unit {
    override fun invoke(state: SpeechDetector.DetectorState?) {
        // A null state, like any state not listed here, falls to the else branch and leaves the
        // setting unchanged.
        when (state) {
            SpeechDetector.DetectorState.WAKEUP -> {
                Timber.d("[observeStreams] recognition parameter on")

                controller.recognitionInCallSetter.get().setEnabled(true)
            }
            SpeechDetector.DetectorState.SPEECH_END,
            SpeechDetector.DetectorState.ERROR,
            SpeechDetector.DetectorState.STOP -> {
                Timber.d("[observeStreams] recognition parameter off")

                controller.recognitionInCallSetter.get().setEnabled(false)
            }
            else -> {
                // DO NOTHING
            }
        }
    }
}
