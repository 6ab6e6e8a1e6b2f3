package t0

import app.dispatch2.LambdaDispatcher
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function

/**
 * The shrunk name of the stateless lambda dispatcher's instances that the service names: [u]
 * compares two wake-up types (kind 14), [t] answers an error with an empty value (kind 13).
 */
object i_2 {
    @JvmField
    val u: BiPredicate<Any?, Any?> = LambdaDispatcher.handlerFourteen

    @JvmField
    val t: Function<Any, AnySource> = LambdaDispatcher.handlerThirteen.asSource()
}
