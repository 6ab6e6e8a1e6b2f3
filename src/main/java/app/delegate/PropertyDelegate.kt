/*
 * Serves either as a delegated property that notifies a bindable view model when its value
 * changes, or as a stack trace filter that trims frames down to a depth. The constructor picks the
 * role, because the same three fields hold either the property id, the value and the dependent
 * ids, or the depth, the filter array and a fallback filter.
 */
package app.delegate

import app.observable.BindableViewModel
import app.observable.ObservableModel
import kotlin.reflect.KProperty

class PropertyDelegate : StackTraceFilter {
    private val maxDepth: Int
    private var value: Any?
    private val extra: Any?

    constructor(maxDepth: Int, value: Any?, dependencies: Array<Int>?) {
        this.maxDepth = maxDepth
        this.value = value
        extra = dependencies
    }

    /**
     * Ignores both the dependencies and the flags, so setValue notifies only the property's own
     * id.
     */
    constructor(maxDepth: Int, value: Any?, dependencies: Array<Int>?, flags: Int) {
        this.maxDepth = maxDepth
        this.value = value
        extra = null
    }

    // Falls back to a depth-limiting filter when the given filters do not trim enough.
    constructor(maxDepth: Int, filters: Array<StackTraceFilter>) {
        this.maxDepth = maxDepth
        value = filters
        extra = DepthLimitFilter(maxDepth)
    }

    operator fun getValue(thisRef: ObservableModel, property: KProperty<*>): Any? {
        return value
    }

    operator fun setValue(thisRef: ObservableModel, property: KProperty<*>, newValue: Any?) {
        // The comparison uses equals, so assigning an equal value sends no notification.
        if (value != newValue) {
            value = newValue
            val model = thisRef as BindableViewModel
            // In the delegate role, maxDepth holds the property id that is reported first, and
            // each dependent id follows in array order.
            model.notifyPropertyChanged(maxDepth)
            if (extra != null) {
                for (dependency in extra as Array<Int>) {
                    model.notifyPropertyChanged(dependency)
                }
            }
        }
    }

    override fun filterStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // A trace already within maxDepth returns before value is cast, so a short trace passes
        // through unchanged.
        if (elements.size <= maxDepth) {
            return elements
        }
        var result = elements
        for (filter in value as Array<StackTraceFilter>) {
            if (result.size <= maxDepth) {
                break
            }
            result = filter.filterStackTrace(elements)
        }
        if (result.size > maxDepth) {
            // Applies the DepthLimitFilter built by the filter constructor, but only when no
            // filter in the array got the trace within maxDepth.
            result = (extra as DepthLimitFilter).filterStackTrace(result)
        }
        return result
    }
}
