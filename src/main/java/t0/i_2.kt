package t0

import app.dispatch2.LambdaDispatcher
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/**
 * The shrunk name of the stateless lambda dispatcher's instances that the service names: [u]
 * compares two wake-up types (kind 14), [t] answers an error with an empty value (kind 13); and
 * [o], the other-app request stream's retry rule.
 */
object i_2 {
    @JvmField
    val u: BiPredicate<Any?, Any?> = LambdaDispatcher.handlerFourteen

    @JvmField
    val t: Function<Any, AnySource> = LambdaDispatcher.handlerThirteen.asSource()

    /**
     * A request that another app sent malformed must not end the stream: every error subscribes
     * again, so later requests are still handled.
     */
    @JvmField
    val o = BiPredicate<Int, Throwable> { count, error ->
        Timber.w(error, "[OtherAppRequestHandler] retry after error $count")
        true
    }
}
