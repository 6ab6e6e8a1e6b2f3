/*
 * Maps an error stream through TokenRetryFunction, and every apply shares the same mutable
 * remainedTime reference and fixed delay.
 */
package app.alert.sync3

import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class RemainingTimeMapper (val remainedTime: Ref.LongRef, val delay: Long) : Function<Any, Any> {
    override fun apply(p: Any): Any {
        @Suppress("UNCHECKED_CAST")
        val observable = p as Flowable<Throwable>
        return observable
                .flatMap(TokenRetryFunction(remainedTime, delay))
    }
}
