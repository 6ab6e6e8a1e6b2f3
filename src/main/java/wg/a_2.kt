package wg

import io.reactivex.rxjava3.kotlin.subscribeBy

/** Completable.andThen under its short name. */
fun io.reactivex.rxjava3.core.Completable.h(next: io.reactivex.rxjava3.core.CompletableSource): io.reactivex.rxjava3.core.Completable = andThen(next)

/** Completable.doOnSubscribe under its short name. */
fun io.reactivex.rxjava3.core.Completable.p(onSubscribe: io.reactivex.rxjava3.functions.Consumer<in io.reactivex.rxjava3.disposables.Disposable>): io.reactivex.rxjava3.core.Completable = doOnSubscribe(onSubscribe)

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
