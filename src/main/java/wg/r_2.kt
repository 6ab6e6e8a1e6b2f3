package wg

import io.reactivex.rxjava3.kotlin.subscribeBy

/** The shrunk build's name for RxJava's Single. */
typealias r_2<T> = io.reactivex.rxjava3.core.Single<T>

/** Single.subscribeOn under its short name. */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.t(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Single<T> = subscribeOn(scheduler)

/**
 * RxKotlin's subscribeBy under the shrunk build's name: hands on only the callbacks given, so that
 * the ones left out keep subscribeBy's own defaults.
 */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.h(
    onError: ((Throwable) -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = null,
): io.reactivex.rxjava3.disposables.Disposable = when {
    onError != null && onSuccess != null -> subscribeBy(onError = onError, onSuccess = onSuccess)
    onError != null && onSuccess == null -> subscribeBy(onError = onError)
    onSuccess != null && onError == null -> subscribeBy(onSuccess = onSuccess)
    else -> subscribeBy()
}
