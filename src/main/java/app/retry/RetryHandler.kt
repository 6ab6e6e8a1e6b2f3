package app.retry

import app.migration2.MigrationDependencies
import app.migration2.TokenRetryHandler
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.reactivestreams.Publisher

/**
 * The retry handlers of the token migration, merged into one class; [kind] selects the branch.
 * Kind 5 is the conversion's retryWhen: each subscription counts its own failures and lets
 * [TokenRetryHandler] decide on each one. Kind 1 is the step for one failure of a stream that
 * counts in [first]: the eleventh failure ends the stream, every earlier one retries after a second.
 */
class RetryHandler(private val first: Any, private val second: Any?, private val kind: Int) :
    Function<Any?, Publisher<Any?>> {

    constructor(first: Any, kind: Int) : this(first, null, kind)

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Publisher<Any?> = when (kind) {
        1 -> {
            val retryCount = first as AtomicInteger
            val error = value as Throwable
            if (retryCount.getAndIncrement() == 10) {
                Flowable.error(error)
            } else {
                Flowable.timer(1L, TimeUnit.SECONDS) as Flowable<Any?>
            }
        }
        else -> {
            val migration = first as MigrationDependencies
            val errors = value as Flowable<Throwable>
            val handler = TokenRetryHandler(AtomicInteger(), migration)
            errors.flatMap { handler.invoke(it) as Publisher<Any?> }
        }
    }
}
