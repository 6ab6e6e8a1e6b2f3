package app.alert.sync3

import kotlin.jvm.internal.Ref

class RemainingTimeMapper (val remainedTime: Ref.LongRef, val delay: Long) : zg.g_2<Any?, Any?> {
    override fun a_6(p: Any?): Any? {
        val observable = p as wg.g_2<*>
        // Every retry stream reuses the same remainedTime reference and delay.
        return observable
                .d(TokenRetryFunction(remainedTime, delay))
    }
}
