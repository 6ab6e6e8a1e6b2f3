// Stand-in for the assistant SDK's context manager (package ud; the SDK is not served by any registry).
package ud

import app.namespace.NamespaceAndName
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateHandler
import app.state.StateListener
import app.state.StateProvider
import app.util4.LoggerProxy
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Gathers the context that goes with every event from the providers the app registers
 * ([handleContext]). [buildContext] asks each provider for its state (the target in full, the
 * others compact), waits for the answers up to the given time in milliseconds and hands the
 * context JSON, grouped by namespace and name, to the listener. A provider may also report its
 * state on its own with token 0.
 */
class ContextManager : StateHandler, sb.b_2 {
    val lock = ReentrantLock()
    val stateProviders = HashMap<NamespaceAndName, ContextSource>()
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val states = HashMap<NamespaceAndName, Pair<Label, ContextPolicy>>()
    private val requestCounter = AtomicInteger(0)
    private val pendingRequests = ConcurrentHashMap<Int, CountDownLatch>()

    override fun handleContext(namespaceAndName: NamespaceAndName, contextSource: ContextSource?) {
        lock.withLock {
            if (contextSource == null) {
                stateProviders.remove(namespaceAndName)
                states.remove(namespaceAndName)
            } else {
                stateProviders[namespaceAndName] = contextSource
            }
        }
    }

    /** Registers [source] under [namespaceAndName] (the SDK container's name for [handleContext]). */
    fun register(namespaceAndName: NamespaceAndName, source: ContextSource) = handleContext(namespaceAndName, source)

    override fun b(namespaceAndName: NamespaceAndName, source: ContextSource?) = handleContext(namespaceAndName, source)

    override fun requestState(
        namespaceAndName: NamespaceAndName,
        label: Label?,
        policy: ContextPolicy,
        mode: ContextMode,
        stateRequestToken: Int
    ): StateProvider.StateResult {
        val latch = lock.withLock {
            if (!stateProviders.containsKey(namespaceAndName)) {
                return StateProvider.StateResult.STATE_PROVIDER_NOT_REGISTERED
            }
            val latch = if (stateRequestToken != 0) {
                pendingRequests[stateRequestToken] ?: return StateProvider.StateResult.STATE_TOKEN_OUTDATED
            } else {
                null
            }
            if (label == null) {
                states.remove(namespaceAndName)
            } else {
                states[namespaceAndName] = label to policy
            }
            latch
        }
        latch?.countDown()
        return StateProvider.StateResult.SUCCESS
    }

    override fun buildContext(
        listener: StateListener,
        namespaceAndName: NamespaceAndName?,
        labels: HashMap<NamespaceAndName, Label>?,
        stateRequestToken: Long
    ) {
        executor.submit {
            val token = requestCounter.incrementAndGet().let { if (it == 0) requestCounter.incrementAndGet() else it }
            val providers = lock.withLock { HashMap(stateProviders) }
            val latch = CountDownLatch(providers.size)
            pendingRequests[token] = latch
            for ((key, source) in providers) {
                val mode = if (namespaceAndName == null || key == namespaceAndName) ContextMode.FULL else ContextMode.COMPACT
                try {
                    source.applyState(this, key, mode, token)
                } catch (e: Exception) {
                    LoggerProxy.delegate?.error(TAG, "[buildContext] provider failed: $key", e)
                    latch.countDown()
                }
            }
            val complete = latch.await(stateRequestToken, TimeUnit.MILLISECONDS)
            pendingRequests.remove(token)
            val context = lock.withLock { toJson(namespaceAndName, labels) }
            if (complete) {
                listener.setToken(context)
            } else {
                LoggerProxy.delegate?.warn(TAG, "[buildContext] providers timed out after $stateRequestToken ms", null)
                listener.reportError(StateListener.StateError.STATE_PROVIDER_TIMEOUT, context)
            }
        }
    }

    /** The context JSON: { namespace: { name: state } }, given labels winning over reported ones. */
    private fun toJson(target: NamespaceAndName?, labels: Map<NamespaceAndName, Label>?): String {
        val root = JSONObject()
        for ((key, state) in states) {
            val (label, policy) = state
            val include = when (policy) {
                ContextPolicy.ALWAYS -> true
                ContextPolicy.SOMETIMES -> target == null || key == target
                ContextPolicy.NEVER -> false
            }
            if (include && labels?.containsKey(key) != true) {
                put(root, key, label)
            }
        }
        labels?.forEach { (key, label) -> put(root, key, label) }
        return root.toString()
    }

    private fun put(root: JSONObject, key: NamespaceAndName, label: Label) {
        val value = label.value()
        val group = root.optJSONObject(key.namespace) ?: JSONObject().also { root.put(key.namespace, it) }
        try {
            // A state is a JSON value: an object, or a quoted string such as the wake-up word.
            val tokener = JSONTokener(value)
            val parsed = tokener.nextValue()
            group.put(key.name, if (tokener.nextClean() == '\u0000') parsed else value)
        } catch (e: JSONException) {
            group.put(key.name, value)
        }
    }

    companion object {
        private const val TAG = "ContextManager"
    }
}
