package app.alert

/**
 * Where the alert store's initialization stands: nothing asked yet, initialization wanted, running,
 * complete or failed. The initialize step names the running and complete states by what they are to
 * it (INITIALIZING, REINITIALIZING, INITIALIZED); those names are the same states.
 */
enum class OnTimeState {
    IDLE,
    NEED_INITIALIZE,
    START,
    END,
    ERROR;

    companion object {
        /** An initialization has started ([START]). */
        @JvmField val INITIALIZING = START
        /** An initialization is asked for again and runs next ([NEED_INITIALIZE]). */
        @JvmField val REINITIALIZING = NEED_INITIALIZE
        /** The initialization has completed ([END]). */
        @JvmField val INITIALIZED = END
    }
}
