package app.alert2

import androidx.lifecycle.Observer
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class InvokerObserver(@JvmField val callback: Function1<Any?, Any?>) : Observer<Any?>, Function<Any, SingleSource<*>> {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun apply(
        t: Any
    ): wg.v<*> {
        // Throws ClassCastException unless the item is a Pair.
        val pair = t as Pair<*, *>
        return callback(pair) as wg.v<*>
    }
}
