// Stand-in for the crash-reporting SDK's analytics event logger interface (its
// AnalyticsEventLogger) under the name the app's origin logger implements; that SDK is not served
// by any registry.
package events

import android.os.Bundle

/** Something that logs a named analytics event with its parameters. */
interface EventSink {
    fun logEvent(s: String?, bundle: Bundle?)
}
