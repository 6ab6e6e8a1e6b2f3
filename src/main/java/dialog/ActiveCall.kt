package dialog

/**
 * The speech output of the assistant (the TTS agent's view): the playback states a spoken answer
 * goes through and the callbacks that follow one spoken dialog or every answer.
 */
interface ActiveCall {
    /** Asks the gateway to speak [text]; [callback] follows the speech. Returns its dialog request id. */
    fun requestText(text: String, format: InputType, playServiceId: String?, callback: DialogStateCallback?): String

    /** Stops what is being spoken. */
    fun stop(cancelAll: Boolean)

    /** Stops what is being spoken, under the name the speaker-mode controller calls. */
    fun stopSpeech(cancelAll: Boolean) = stop(cancelAll)

    /**
     * The user asked for something else (the overlay's home and out keys): what is being spoken
     * stops; [cancelAll] as in [stop].
     */
    fun setRequested(cancelAll: Boolean) = stop(cancelAll)

    /** A call ended: what is being spoken stops before the client is set up again; [cancelAll] as in [stop]. */
    fun setOnHold(cancelAll: Boolean) = stop(cancelAll)

    enum class PlaybackState {
        IDLE,
        PLAYING,
        STOPPED,
        FINISHED
    }

    /** How the text of a speech request is to be read. */
    enum class InputType {
        TEXT
    }

    /** Follows one requested speech, keyed by its dialog request id. */
    interface DialogStateCallback {
        fun onStart(dialogRequestId: String)

        fun onStop(dialogRequestId: String)

        fun onFinish(dialogRequestId: String)

        fun onError(dialogRequestId: String)
    }

    /** Hears every answer the assistant speaks. */
    interface CallListener {
        fun onStateChanged(state: PlaybackState, dialogRequestId: String)

        fun onText(text: String?, dialogRequestId: String)

        fun onError(dialogRequestId: String)
    }

    /** A listener of the speech as the speech agent's tasks add it: hears what a [CallListener] hears. */
    interface Listener : CallListener
}
