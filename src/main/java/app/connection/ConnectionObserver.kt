package app.connection

/**
 * The gateway connection listener under the name the session's reconnect step reads it by
 * ([transport.TransportError] is the one that is told): a change comes as a [Status] and the
 * [Reason] behind it, which are TransportError's ConnectionStatus and TransportErrorType.
 */
interface ConnectionObserver {
    /** The connection's new state (TransportError.ConnectionStatus). */
    interface Status

    /** Why the connection changed (TransportError.TransportErrorType). */
    interface Reason
}
