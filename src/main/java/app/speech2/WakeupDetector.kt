package app.speech2

import app.asr.TriggerInfo
import app.stream.AudioInputStream
import hb.PcmAudioFormat

/**
 * The keyword detector as the speech recognizer drives it: it listens for the wake word in the
 * shared microphone stream and tells its [Listener] of the keyword heard, a stop, or an error; the
 * status listeners hear when it starts and stops listening.
 */
interface WakeupDetector {
    /** Starts listening in [audioInput]; false when a detection already runs. */
    fun startDetect(audioInput: AudioInputStream, audioFormat: PcmAudioFormat, listener: Listener): Boolean

    /** Stops the running detection (its listener then hears onStopped); false when none runs. */
    fun stopDetect(): Boolean

    fun addStatusListener(listener: SpeechRecognizer.StatusListener)

    /** Stops the running detection ([stopDetect]), as the recognizer's stop lets the detector go. */
    fun release() {
        stopDetect()
    }

    /** Hears how a detection ends. */
    interface Listener {
        enum class ErrorType {
            ERROR_AUDIO_INPUT,
            ERROR_UNKNOWN
        }

        fun onError(errorType: ErrorType)

        /** The keyword was heard; [wakeupInfo] says where it lies in the stream. */
        fun onResult(wakeupInfo: TriggerInfo)

        fun onStopped()
    }
}
