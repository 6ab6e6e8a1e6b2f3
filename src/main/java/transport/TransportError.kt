package transport

/**
 * Hears the gateway connection change: its new [ConnectionStatus] and the [TransportErrorType] that
 * made it change.
 */
interface TransportError : app.connection.ConnectionObserver {
    enum class ConnectionStatus : app.connection.ConnectionObserver.Status {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        RECONNECTING
    }

    /** Why the connection changed; NONE and CLIENT_REQUEST are the normal ones. */
    enum class TransportErrorType : app.connection.ConnectionObserver.Reason {
        NONE,
        SUCCESS,
        UNRECOVERABLE_ERROR,
        DNS_TIMEDOUT,
        CONNECTION_TIMEDOUT,
        PING_TIMEDOUT,
        FAILURE_PROTOCOL_ERROR,
        INTERNAL_ERROR,
        SERVER_INTERNAL_ERROR,
        SERVER_SIDE_DISCONNECT,
        SERVER_ENDPOINT_CHANGED,
        INVALID_AUTH,
        CLIENT_REQUEST;

        /** The exception behind the error, where one was caught (set by the registry's policy request). */
        var cause: Throwable? = null
    }

    fun onConnectionStatusChanged(status: ConnectionStatus, reason: TransportErrorType)
}
