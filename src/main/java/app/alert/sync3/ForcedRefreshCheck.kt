/*
 * Logs the remaining time, then emits true when possibilityCheck passes or fails with an Exception
 * whose message is retry; the check runs anew on every get call.
 */
package app.alert.sync3

import app.logging.LogTree
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import kotlin.jvm.internal.Ref

class ForcedRefreshCheck(
    @JvmField val remainedTimeRef: Ref.LongRef,
    @JvmField val possibilityCheck: () -> Boolean
) : Supplier<Single<Boolean>> {
    override fun get(): Single<Boolean> {
        LogTree.LogRoot.d("baseTime: ${remainedTimeRef.element}")
        return if (possibilityCheck()) {
            Single.just(true)
        } else {
            Single.error(Exception("retry"))
        }
    }
}
