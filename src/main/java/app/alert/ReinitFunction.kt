/*
 * Falls back to the delegate's initializeInternal from inside an RxJava stream and returns its
 * result. With a non-zero id, the incoming value is treated as the Throwable that caused the
 * fallback and is logged first.
 */
package app.alert

import app.logging.Logger
import io.reactivex.rxjava3.functions.Function

class ReinitFunction(delegate: NuguAlertDelegate, id : Int) : Function<Any, Any> {
    val delegate : NuguAlertDelegate
    // 0 initializes directly, any other value logs the failure first
    val id : Int

    init {
        this.delegate = delegate
        this.id = id
    }

    @Throws(Throwable::class)
    override fun apply(t : Any) : Any {
        var res : Any? = null

        when (this.id) {
            0 -> {
                res = delegate.initializeInternal()
            }

            else -> {
                Logger.instance.error("NuguAlertDelegate", "[initialize] already start initialized, but fail. call direct initializeInternal", t as Throwable?)
                res = delegate.initializeInternal()
            }

        }

        // The !! throws if initializeInternal returned null.
        return res!!
    }
}
