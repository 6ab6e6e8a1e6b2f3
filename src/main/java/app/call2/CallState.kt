package app.call2

/**
 * State of the call as the screen and the key handlers see it (CallStateModel.callState).
 */
enum class CallState {
    IDLE,
    DIALING,
    RINGING,
    INCOMING,
    CONNECTED
}
