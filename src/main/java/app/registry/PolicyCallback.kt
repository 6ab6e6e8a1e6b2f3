/*
 * Turns the HTTP answer to a policy request into a policy or an error type for the observer,
 * chosen by status code and parse result.
 */
package app.registry

import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import transport.TransportError
import java.io.IOException

/** Reads the registry's answer to a policy request and hands the policy or the error to [observer]. */
class PolicyCallback(private val observer: PolicyObserver, private val shutdownState: RegistryClient.ShutdownState) : Callback {
    /**
     * Any I/O failure is reported as a connection timeout.
     */
    override fun onFailure(call: Call, e: IOException) {
        observer.onError(TransportError.TransportErrorType.CONNECTION_TIMEDOUT)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            // A 200 whose body is missing or fails to parse leaves policy null, so it falls to the
            // unrecoverable error.
            val policy = if (it.code == 200) {
                runCatching { Gson().fromJson(it.body?.string(), PolicyResponse::class.java) }.getOrNull()
            } else {
                null
            }
            when {
                // Once the client is shut down, the policy is dropped and the observer hears
                // nothing.
                policy != null -> shutdownState.notifyPolicy(policy, observer)
                it.code == 401 -> observer.onError(TransportError.TransportErrorType.INVALID_AUTH)
                else -> observer.onError(TransportError.TransportErrorType.UNRECOVERABLE_ERROR)
            }
        }
    }
}
