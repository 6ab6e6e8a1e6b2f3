package app.alert2

import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class RetryWithDelay(
    @JvmField val maxRetryCount: Int,
    @JvmField val delayTime: Long,
    @JvmField val timeUnit: TimeUnit

) : Function<Pair<Throwable, Int>, Observable<Long>> {
    override fun apply(retry: Pair<Throwable, Int>): Observable<Long> {
        val throwable = retry.first
        val retryCount = retry.second

        // Counts up to and including maxRetryCount resubscribe after delayTime; past that, the
        // original throwable is emitted as an error.
        return if (retryCount <= maxRetryCount) {
            jj.a_2.d.i("Resubscribe stream($retryCount / $maxRetryCount) for error: $throwable")
            Observable.timer(delayTime, timeUnit)
        } else {
            jj.a_2.d.q("Reached maximum retry count($maxRetryCount)")
            Observable.error(throwable)
        }
    }
}
