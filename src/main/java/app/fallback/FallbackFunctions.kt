@file:Suppress("UNCHECKED_CAST")

package app.fallback

import app.dispatch2.LambdaDispatcher
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/** The token migration's fallback under the name the login task uses; it is the [LambdaDispatcher] kind that holds its body. */
object FallbackFunctions {
    /** A failed migration, logged and passed on as a MigrationFailException (kind 11). */
    @JvmField
    val DEFAULT = LambdaDispatcher.handlerEleven as Function<Throwable, CompletableSource>
}
