package app.observable

import kotlin.reflect.KProperty

/**
 * Wraps a plain property of Bindable so it notifies its changes.
 *
 * To make a bindable property,
 * 1. The ViewModel should be Bindable interface implementation. It provides callback container and the notification
 * method.
 * 2. add property delegating this one.
 *
 * For example,
 *
 *   var sampleViewState: Int by BindableProperty(BR.sampleViewState, 0)
 *
 */

class BindableProperty<T>(
    private val signalId: Int,
    private var value: T,
    private val dependentIds: Array<Int>? = null
) {

    operator fun getValue(thisRef: Bindable, property: KProperty<*>) : T = value

    operator fun setValue(thisRef: Bindable, property: KProperty<*>, value: T) {
        // Setting an equal value notifies nothing; a change fires the property's own id first,
        // then each dependent id.
        if (this.value != value) {
            this.value = value
            // The owner must extend BindableViewModel, not just implement Bindable, or this cast
            // throws.
            thisRef as BindableViewModel
            thisRef.notifyChange(signalId)

            dependentIds?.forEach {
                thisRef.notifyChange(it)
            }
        }
    }
}
