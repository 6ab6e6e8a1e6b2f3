package functions

import app.dispatch2.LambdaDispatcher
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** The alert agent's list-step fallbacks under the names it uses; each is a [LambdaDispatcher] kind. */
@Suppress("UNCHECKED_CAST")
object ListFunctions {
    /** A failed reschedule is logged and becomes false (kind 21). */
    @JvmField
    val RESCHEDULE_ERROR_RESULT = LambdaDispatcher.handlerTwentyOne as Function<Throwable, SingleSource<Boolean>>
}
