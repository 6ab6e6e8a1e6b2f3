package app.subscription

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

/**
 * Subscribes with [onNext]; an error ends the subscription and is logged instead of reaching the
 * global error handler.
 */
fun <T : Any> Observable<T>.subscribeSafely(
    onError: (Throwable) -> Unit = { Timber.e(it) },
    onComplete: () -> Unit = {},
    onNext: (T) -> Unit = {},
): Disposable = subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
