package util

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * For a retryWhen handler: each error waits longer than the one before (1, 2, 4 … seconds, at most
 * 64) before the source is subscribed again.
 */
fun Observable<Throwable>.retryWithBackoff(): Observable<Long> {
    var attempt = 0
    return concatMap { Observable.timer(1L shl minOf(attempt++, 6), TimeUnit.SECONDS) }
}
