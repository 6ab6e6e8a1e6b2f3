package wg

import io.reactivex.rxjava3.kotlin.subscribeBy

/** The shrunk build's name for RxJava's Completable. */
typealias a_2 = io.reactivex.rxjava3.core.Completable

/** Completable.andThen under its short name. */
fun io.reactivex.rxjava3.core.Completable.h(next: io.reactivex.rxjava3.core.CompletableSource): io.reactivex.rxjava3.core.Completable = andThen(next)

/** Completable.subscribeOn under its short name. */
fun io.reactivex.rxjava3.core.Completable.t(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Completable = subscribeOn(scheduler)

/**
 * RxKotlin's subscribeBy under the shrunk build's name: hands on only the callbacks given, so that
 * the ones left out keep subscribeBy's own defaults.
 */
fun io.reactivex.rxjava3.core.Completable.h(
    onError: ((Throwable) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
): io.reactivex.rxjava3.disposables.Disposable = when {
    onError != null && onComplete != null -> subscribeBy(onError = onError, onComplete = onComplete)
    onError != null && onComplete == null -> subscribeBy(onError = onError)
    onComplete != null && onError == null -> subscribeBy(onComplete = onComplete)
    else -> subscribeBy()
}
