package app.speech2

import app.asr.TriggerInfo

/**
 * The keyword detector as the speech recognizer drives it: it listens for the wake word and tells
 * its [Listener] of the keyword heard, a stop, or an error.
 */
interface WakeupDetector {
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
