package app.call2

/**
 * SIP signal reported by the call SDK: account registration and the steps of a call, as published
 * by NuguCallManager and followed by CallManager2.
 */
enum class RegistrationState {
    REGISTERING,
    REGISTERED,
    REGISTERFAIL,
    UNREGISTERING,
    UNREGISTERED,
    TRY_DIALING,
    CALL_DIALING,
    CALL_INCOMING,
    CALL_PROGRESS,
    CALL_RINGING,
    CALL_CONNECTING,
    CALL_CONNECTED,
    CALL_ESTABLISHED,
    CALL_DISCONNECTING,
    CALL_DISCONNECTED;

    /** The account's registration states under the names the logging filters use. */
    companion object {
        @JvmField val REGISTING = REGISTERING
        @JvmField val DEREGISTING = UNREGISTERING
        @JvmField val REGISTRATION_FAILED = REGISTERFAIL
        @JvmField val UNPROVISIONING = UNREGISTERED
    }
}
