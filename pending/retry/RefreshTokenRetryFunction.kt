package retry

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

/**
 * For a retryWhen handler of a token refresh: the first [maxRetries] errors, counted in [count]
 * (shared by every retry built with it), resubscribe at once; the next error is passed on.
 */
class RefreshTokenRetryFunction(private val count: Ref.IntRef, private val maxRetries: Int) :
    Function<Any?, Publisher<Any?>> {
    override fun apply(error: Any?): Publisher<Any?> =
        if (count.element++ < maxRetries) Flowable.just(count.element) else Flowable.error(error as Throwable)
}
