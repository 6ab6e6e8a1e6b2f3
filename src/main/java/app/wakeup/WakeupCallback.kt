package app.wakeup

/** Hears how a requested stop of the wake-word detection ends: stopped, or an error. */
interface WakeupCallback {
    fun onStopped()

    fun onError(errorCode: ErrorCode)

    enum class ErrorCode {
        /** The audio could not be read or the engine could not take it. */
        ERROR_AUDIO_INPUT,
        ERROR_UNKNOWN
    }
}
