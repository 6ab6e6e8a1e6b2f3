// Stand-in for the crash-reporting SDK's breadcrumb analytics event receiver (its
// BreadcrumbAnalyticsEventReceiver, which the shrinker placed at androidx.appcompat.app); that SDK
// is not served by any registry.
package androidx.appcompat.app

import android.os.Bundle
import crash.BreadcrumbHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Turns each analytics event into a breadcrumb ("$A$:" and the event as JSON, as the SDK writes
 * them) for the registered handlers. [kind] is the shrunk constructor's tag and is kept only.
 */
class EventReceiver(val kind: Int) {
    private val handlers = CopyOnWriteArrayList<BreadcrumbHandler>()

    fun register(handler: BreadcrumbHandler) {
        handlers.add(handler)
    }

    fun onEvent(name: String, params: Bundle?) {
        val json = org.json.JSONObject().put("name", name)
        if (params != null) {
            val parameters = org.json.JSONObject()
            for (key in params.keySet()) parameters.put(key, params.get(key))
            json.put("parameters", parameters)
        }
        val breadcrumb = "\$A\$:$json"
        handlers.forEach { it.handleBreadcrumb(breadcrumb) }
    }
}
