package app.connection

/** The device gateway connection as the connection filter reads it. */
class ConnectionState {
    /** Where the connection stands. */
    enum class Status {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }
}
