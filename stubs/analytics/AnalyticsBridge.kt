// Stand-in for the analytics SDK's connector as the crash-reporting SDK reaches it (its
// AnalyticsConnector); neither SDK is served by any registry. Events logged here are kept in
// memory and handed to the listeners registered for their origin.
package analytics

import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap

/**
 * Logs analytics events and lets one listener per origin hear the events logged under it;
 * [register] returns null when the origin already has a listener.
 */
open class AnalyticsBridge {
    private val listeners = ConcurrentHashMap<String, Listener>()

    /** Hears each event logged under the origin it was registered for. */
    fun interface Listener {
        fun onMessageTriggered(id: Int, extras: Bundle?)
    }

    /** A registration; [unregister] ends it. */
    fun interface Registration {
        fun unregister()
    }

    fun register(origin: String, listener: Listener): Registration? {
        if (listeners.putIfAbsent(origin, listener) != null) return null
        return Registration { listeners.remove(origin, listener) }
    }

    /** Logs the event [name] with [params] under [origin]; that origin's listener hears it. */
    fun logEvent(origin: String, name: String, params: Bundle?) {
        val extras = Bundle().apply {
            putString("name", name)
            if (params != null) putBundle("params", params)
        }
        listeners[origin]?.onMessageTriggered(EVENT_ID, extras)
    }

    companion object {
        /** The message id an event is handed on under. */
        const val EVENT_ID = 1
    }
}
