// Stand-in for the assistant SDK's response timeouts (zd.Timeouts; the SDK is not served by any registry):
// how long the client waits for the gateway's answer to a dialog request.
package zd

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A dialog request that got no directive within the time given to [expect] has timed out: the
 * listeners hear its id. [onReceived] (a directive of that request came in) stops the wait.
 */
class Timeouts {
    /** Hears of dialog requests whose answer did not come in time. */
    interface Listener {
        fun onResponseTimeout(dialogRequestId: String)
    }

    private val listeners = CopyOnWriteArraySet<Listener>()
    private val waits = ConcurrentHashMap<String, ScheduledFuture<*>>()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /** Starts the wait for an answer to [dialogRequestId]. */
    fun expect(dialogRequestId: String, timeoutMillis: Long) {
        waits.put(dialogRequestId, scheduler.schedule({
            waits.remove(dialogRequestId)
            listeners.forEach { it.onResponseTimeout(dialogRequestId) }
        }, timeoutMillis, TimeUnit.MILLISECONDS))?.cancel(false)
    }

    /** A directive of [dialogRequestId] came in: it no longer times out. */
    fun onReceived(dialogRequestId: String) {
        waits.remove(dialogRequestId)?.cancel(false)
    }
}
