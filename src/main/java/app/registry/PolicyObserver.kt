package app.registry

import transport.TransportError
import java.util.concurrent.CountDownLatch

/** Hears one policy request's result for [client] and releases [latch], on which the request waits. */
class PolicyObserver(private val client: RegistryClient, private val latch: CountDownLatch) {
    fun onPolicy(policy: PolicyResponse) {
        client.onPolicy(policy)
        latch.countDown()
    }

    fun onError(error: TransportError.TransportErrorType) {
        client.onPolicyError(error)
        latch.countDown()
    }
}
