// Stand-in for the analytics SDK's connector as the app's origin logger reads it (its
// AnalyticsConnector); neither the analytics nor the crash SDK is served by any registry. It hands
// each event on to the connector stand-in, AnalyticsBridge.
package analytics

import android.os.Bundle

/** The analytics connector the crash SDK logs its own events to. */
class EventBackend(private val connector: AnalyticsBridge) {
    /** Logs the event called [name] under [origin]; an event without a name is not logged. */
    fun logEvent(origin: String, name: String?, params: Bundle?) {
        if (name != null) connector.logEvent(origin, name, params)
    }
}
