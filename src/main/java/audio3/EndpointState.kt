package audio3

/**
 * The end-point detector's view of one utterance: its status, the events and errors that end it,
 * and the observer told of each change.
 */
interface EndpointState {
    /**
     * EXPECTING_SPEECH and SPEECH_START are active (speech is still awaited or running); ERROR ends
     * detection when the detector failed.
     */
    enum class EndpointStatus(val isActive: Boolean) {
        EXPECTING_SPEECH(true),
        SPEECH_START(true),
        SPEECH_END(false),
        STOP(false),
        ERROR(false)
    }

    /** Events that end detection without speech end. */
    enum class EndpointEventType {
        TIMEOUT,
        MAX_DURATION_REACHED
    }

    enum class EndpointErrorType {
        ERROR_AUDIO_INPUT,
        ERROR_EXCEPTION
    }

    interface EndpointObserver {
        fun onExpectingSpeech()

        fun onSpeechStart(eventPosition: Long?)

        fun onSpeechEnd(eventPosition: Long?)

        fun onStop()

        fun onEvent(type: EndpointEventType)

        fun onError(type: EndpointErrorType, error: Exception?)
    }
}
