package app.asr

import com.skt.nugu.sdk.core.interfaces.message.Header

/**
 * The speech-recognition (ASR) agent as the app sees it: it reports its state to state observers
 * and each session's outcome to session listeners, and recognition can be stopped on request
 * (ASR.CancelRecognize, local stop).
 */
interface AsrAgent {
    fun addListener(listener: AsrStateObserver)

    /** [addListener] under the name the client manager's registration uses. */
    fun addStateListener(listener: AsrStateObserver) = addListener(listener)

    fun removeListener(listener: AsrStateObserver)

    fun addResultListener(listener: SessionListener)

    fun removeResultListener(listener: SessionListener)

    /**
     * Stops the running recognition; [cancel] drops its result, [cause] says who asked.
     */
    fun stopRecognition(cancel: Boolean, cause: AsrStopReason?)

    /** The agent's state: idle, waiting for speech, listening, waiting for the result, or busy. */
    sealed class ActiveState {
        data object Idle : ActiveState()
        data object ExpectingSpeech : ActiveState()
        data object Listening : ActiveState()
        data object Recognizing : ActiveState()
        data object Busy : ActiveState()
    }

    /** What started the recognition. */
    enum class Initiator {
        WAKE_UP_WORD,
        TAP,
        EXPECT_SPEECH
    }

    /** Why a session ended with an error. */
    enum class ErrorType {
        ERROR_NETWORK,
        ERROR_AUDIO_INPUT,
        ERROR_LISTENING_TIMEOUT,
        ERROR_UNKNOWN,
        ERROR_RESPONSE_TIMEOUT
    }

    /** Why a recognition was cancelled. */
    enum class AsrStopReason {
        LOCAL_API
    }

    interface AsrStateObserver {
        fun onStateChanged(state: ActiveState)
    }

    /** Receives each session's results, errors and cancellation. */
    interface SessionListener {
        fun onNoneResult(header: Header)

        fun onPartialResult(result: String, header: Header)

        fun onCompleteResult(result: String, header: Header)

        fun onResultError(type: ErrorType, header: Header, retry: Boolean)

        fun onCancel(cause: AsrStopReason, header: Header)
    }

    /**
     * Told whether a requested recognition could start: [onSuccess] with the dialog request id it
     * runs under, or [onError] with the reason it could not.
     */
    interface RecognizerConfig {
        fun onSuccess(dialogRequestId: String)

        fun onError(dialogRequestId: String, errorType: StartRecognitionError)

        enum class StartRecognitionError {
            ERROR_CANNOT_START_RECOGNIZER,
            ERROR_ALREADY_RECOGNIZING,
            ERROR_TAKE_TOO_LONG_START_RECOGNITION
        }
    }
}
