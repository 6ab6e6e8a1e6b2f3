// Stand-in for the crash-reporting SDK's direct analytics event logger (its
// CrashlyticsOriginAnalyticsEventLogger); that SDK is not served by any registry.
package analyticslog

import analytics.AnalyticsBridge
import android.os.Bundle

/** Logs the crash SDK's own events to the analytics connector under the "clx" origin. */
class AnalyticsListenerWrapper(private val connector: AnalyticsBridge) : u4.a_2 {
    override fun b(name: String, params: Bundle) {
        connector.logEvent("clx", name, params)
    }
}
