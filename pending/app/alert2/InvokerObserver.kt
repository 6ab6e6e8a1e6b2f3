package app.alert2

import androidx.lifecycle.Observer

class InvokerObserver(@JvmField val callback: Function1<Any?, Any?>) : Observer<Any?>, zg.g_2<Any?, wg.v<*>> {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun a_6(
        t: Any?
    ): wg.v<*> {
        // Throws ClassCastException unless the item is a Pair.
        val pair = t as Pair<*, *>
        return callback(pair) as wg.v<*>
    }
}
