@file:Suppress("UNCHECKED_CAST")

package app.dispatch2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * List functions that the alert and directive stores share under this name; each is the
 * [LambdaDispatcher] of the kind that holds its body.
 */
object ResultMapper {
    /** A list as a stream of its items (kind 10). */
    @JvmField
    val AS_ITERABLE = LambdaDispatcher.handlerTen as Function<List<*>, Observable<Any?>>

    /** Any error logged and replaced by an empty list (kind 22, the dispatcher's fallback). */
    @JvmField
    val EMPTY_ON_ERROR = LambdaDispatcher.handlerTwentyTwo as Function<Throwable, List<Nothing>>
}
