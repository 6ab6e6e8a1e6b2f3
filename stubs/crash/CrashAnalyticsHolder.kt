// Stand-in for the crash-reporting SDK's deferred analytics proxy (its AnalyticsDeferredProxy);
// that SDK is not served by any registry.
package crash

import androidx.appcompat.app.EventReceiver
import eventlog.TimedEventLogger

/**
 * Holds the breadcrumb handlers registered before the analytics connector arrived
 * ([pendingHandlers]); once it arrives the [receiver] takes them and the [eventLogger] logs the
 * crash SDK's events. Callers lock the holder around these fields.
 */
class CrashAnalyticsHolder {
    val pendingHandlers: MutableList<BreadcrumbHandler> = ArrayList()

    var receiver: EventReceiver? = null

    var eventLogger: TimedEventLogger? = null

}
