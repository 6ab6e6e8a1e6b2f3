package app.functional

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

// The Rx steps that a merged-lambda dispatcher is handed to as it stands (a Function over Any?
// whose kind returns the source the step expects). RxJava's own operators take them only under
// their typed form; these hand the dispatcher on to the same operator, the element type being
// Any, which the typed steps that follow narrow again.

@Suppress("UNCHECKED_CAST")
private fun <T, S> Function<*, *>.step(): Function<T, S> = this as Function<T, S>

/** [Observable.flatMap] with a dispatcher that maps each item to an ObservableSource. */
fun <T : Any> Observable<T>.flatMap(mapper: Function<*, *>): Observable<Any> =
    flatMap(mapper.step<T, ObservableSource<Any>>())

/** [Observable.switchMap] with a dispatcher that maps each item to an ObservableSource. */
fun <T : Any> Observable<T>.switchMap(mapper: Function<*, *>): Observable<Any> =
    switchMap(mapper.step<T, ObservableSource<Any>>())

/** [Observable.concatMap] with a dispatcher that maps each item to an ObservableSource. */
fun <T : Any> Observable<T>.concatMap(mapper: Function<*, *>): Observable<Any> =
    concatMap(mapper.step<T, ObservableSource<Any>>())

/** [Observable.switchMapCompletable] with a dispatcher that maps each item to a CompletableSource. */
fun <T : Any> Observable<T>.switchMapCompletable(mapper: Function<*, *>): Completable =
    switchMapCompletable(mapper.step<T, CompletableSource>())

/** [Observable.flatMapCompletable] with a dispatcher that maps each item to a CompletableSource. */
fun <T : Any> Observable<T>.flatMapCompletable(mapper: Function<*, *>): Completable =
    flatMapCompletable(mapper.step<T, CompletableSource>())

/** [Observable.switchMapSingle] with a dispatcher that maps each item to a SingleSource. */
fun <T : Any> Observable<T>.switchMapSingle(mapper: Function<*, *>): Observable<Any> =
    switchMapSingle(mapper.step<T, SingleSource<Any>>())

/** [Observable.flatMapSingle] with a dispatcher that maps each item to a SingleSource. */
fun <T : Any> Observable<T>.flatMapSingle(mapper: Function<*, *>): Observable<Any> =
    flatMapSingle(mapper.step<T, SingleSource<Any>>())

/** [Single.flatMap] with a dispatcher that maps the value to a SingleSource. */
fun <T> Single<T>.flatMap(mapper: Function<*, *>): Single<Any> =
    flatMap(mapper.step<T, SingleSource<Any>>())

/** [Single.flatMapCompletable] with a dispatcher that maps the value to a CompletableSource. */
fun <T : Any> Single<T>.flatMapCompletable(mapper: Function<*, *>): Completable =
    flatMapCompletable(mapper.step<T, CompletableSource>())

/** [Maybe.flatMapSingle] with a dispatcher that maps the value to a SingleSource. */
fun <T : Any> Maybe<T>.flatMapSingle(mapper: Function<*, *>): Maybe<Any> =
    flatMapSingle(mapper.step<T, SingleSource<Any>>())

/** [Maybe.flatMapCompletable] with a dispatcher that maps the value to a CompletableSource. */
fun <T : Any> Maybe<T>.flatMapCompletable(mapper: Function<*, *>): Completable =
    flatMapCompletable(mapper.step<T, CompletableSource>())

/** [Single.flatMap] under its short name h, with a dispatcher that maps the value to a SingleSource. */
fun <T> Single<T>.h(mapper: Function<*, *>): Single<Any> =
    flatMap(mapper.step<T, SingleSource<Any>>())

/** [Observable.flatMapSingle] under its short name w, with a dispatcher that maps each item to a SingleSource. */
fun <T> Observable<T>.w(mapper: Function<*, *>): Observable<Any> =
    flatMapSingle(mapper.step<T, SingleSource<Any>>())

/** [Observable.flatMap] under its short name u, with a dispatcher that maps each item to an ObservableSource. */
fun <T> Observable<T>.u(mapper: Function<*, *>, delayErrors: Boolean, maxConcurrency: Int): Observable<Any> =
    flatMap(mapper.step<T, ObservableSource<Any>>(), delayErrors, maxConcurrency)

/** [Completable.onErrorResumeNext] with a dispatcher that maps the error to a CompletableSource. */
fun Completable.onErrorResumeNext(fallback: Function<*, *>): Completable =
    onErrorResumeNext(fallback.step<Throwable, CompletableSource>())
