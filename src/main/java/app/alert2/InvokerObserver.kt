/*
 * Adapts one callback to two callers: onChanged passes each new value straight to it, while apply
 * casts its input to Pair and casts the callback's result to SingleSource.
 */
package app.alert2

import androidx.lifecycle.Observer
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class InvokerObserver<T>(@JvmField val callback: Function1<T, Any?>) : Observer<T>, Function<Any, SingleSource<*>> {
    override fun onChanged(value: T) {
        callback(value)
    }

    override fun apply(
        t: Any
    ): SingleSource<*> {
        val pair = t as Pair<*, *>
        @Suppress("UNCHECKED_CAST")
        return (callback as Function1<Any?, Any?>)(pair) as SingleSource<*>
    }
}
