package connect

/**
 * The kind of gateway connection an agent asks about before it sends an event ([Default]: the one
 * connection the client holds to the gateway).
 */
enum class ConnectionType {
    Default
}
