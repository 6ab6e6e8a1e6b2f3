// Stand-in for the crash-reporting SDK's analytics listener (its CrashlyticsAnalyticsListener);
// that SDK is not served by any registry.
package crash

import analytics.AnalyticsBridge
import android.os.Bundle
import androidx.appcompat.app.EventReceiver

/**
 * Hears the analytics events and hands each to the [breadcrumbReceiver] set on it, as a
 * breadcrumb naming the event.
 */
class CrashListener : AnalyticsBridge.Listener {
    @Volatile
    var breadcrumbReceiver: EventReceiver? = null

    override fun onMessageTriggered(id: Int, extras: Bundle?) {
        val name = extras?.getString("name") ?: return
        breadcrumbReceiver?.onEvent(name, extras.getBundle("params"))
    }
}
