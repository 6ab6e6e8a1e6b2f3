package app.registry

import app.server.ServerInfo
import io.grpc.ManagedChannel
import registry.RegistryObserver
import transport.TransportError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The registry's client: asks the registry server for the gateway policy (DispatchRunnable2 kind 6)
 * and hands it, or the error, to [onPolicy] / [onPolicyError].
 */
abstract class RegistryClient {
    abstract val shutdownState: ShutdownState
    abstract val authDelegate: AuthDelegate

    /** Whether the client keeps a connection for server-initiated directives; without it no policy is asked. */
    abstract val isStartReceiveServerInitiatedDirective: () -> Boolean

    /** The channel to the registry while one is open. */
    var channel: ManagedChannel? = null

    var observer: RegistryObserver? = null

    /** The open event stream that sends calls; null while not connected. */
    var deadlineCallback: CallSender? = null

    /** The shutdown state, under the name the shutdown task reads. */
    val status: ShutdownState
        get() = shutdownState

    abstract fun serverInfo(): ServerInfo

    /** Tells [observer] of the client's connection state. */
    fun setState(state: RegistryObserver.State) {
        observer?.onStateChanged(state)
    }

    abstract fun onPolicy(policy: PolicyResponse)

    abstract fun onPolicyError(error: TransportError.TransportErrorType)

    /** The authorization header value for the registry's requests. */
    fun interface AuthDelegate {
        fun getAuthorization(): String?
    }

    /** Whether the client is shut down, the resolver its requests use, and where a policy goes. */
    class ShutdownState(val dns: re.a_2?) {
        val shutdown = AtomicBoolean(false)

        /** [shutdown], under the name the shutdown task reads. */
        val isShutdown: AtomicBoolean
            get() = shutdown

        /** A policy is handed on only while the client runs. */
        fun notifyPolicy(policy: PolicyResponse, observer: PolicyObserver) {
            if (!shutdown.get()) {
                observer.onPolicy(policy)
            }
        }
    }

    /** Sends a call on the open stream; null when it could not be handed on. */
    fun interface CallSender {
        fun send(call: com.skt.nugu.sdk.core.interfaces.message.Call): Any?
    }
}
