package transport

/**
 * Hears the gateway connection change, under the name the SDK transport's own steps use; [Status]
 * is the connection status under that name.
 */
interface TransportListener {
    enum class Status {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        RECONNECTING;

        /** The same status as the transport keeps it. */
        val connectionStatus: TransportError.ConnectionStatus get() = TransportError.ConnectionStatus.valueOf(name)
    }
}

/** The gateway transport (the SDK's gRPC transport stand-in) under the name its own steps use. */
typealias RegistryClient = grpc.GrpcTransport
