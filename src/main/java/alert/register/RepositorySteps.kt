package alert.register

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

// The Rx steps the alert repository hands its merged-lambda dispatchers to (Function<Any?, Any?>
// and kin, whose kind picks the body). RxJava's typed operators don't take them as they stand;
// these hand the dispatcher on to the same operator. The element type after the step is the one
// the caller expects, or the dispatcher's declared result where nothing narrower is asked for:
// the kind that runs gives the value its real type. Typed steps (members, the wg short names)
// come first; these are reached only where those don't apply.

@Suppress("UNCHECKED_CAST")
private fun <T, S> Function<*, *>.step(): Function<T, S> = this as Function<T, S>

/** Single.map under its short name, for a dispatcher. */
fun <T, R> Single<T>.l(mapper: Function<*, in R>): Single<R> = map(mapper.step<T, R>())

/** Single.flatMap under its short name, for a dispatcher that maps the value to a SingleSource. */
fun <T, R> Single<T>.h(mapper: Function<*, in R>): Single<R> = flatMap(mapper.step<T, SingleSource<R>>())

/** [Single.flatMap] with a dispatcher that maps the value to a SingleSource. */
fun <T, R> Single<T>.flatMap(mapper: Function<*, in R>): Single<R> = flatMap(mapper.step<T, SingleSource<R>>())

/** [Single.flatMapObservable] with a step that maps the value to an ObservableSource. */
fun <T, R> Single<T>.flatMapObservable(mapper: Function<*, out ObservableSource<in R>>): Observable<R> =
    flatMapObservable(mapper.step<T, ObservableSource<R>>())

/** [Observable.flatMapSingle] under its short name, for a dispatcher that maps each item to a SingleSource. */
fun <T, R> Observable<T>.w(mapper: Function<*, in R>): Observable<R> = flatMapSingle(mapper.step<T, SingleSource<R>>())

/** [Observable.flatMapSingle] with a dispatcher that maps each item to a SingleSource. */
fun <T, R> Observable<T>.flatMapSingle(mapper: Function<*, in R>): Observable<R> = flatMapSingle(mapper.step<T, SingleSource<R>>())

/** [Observable.flatMap] under its short name, for a dispatcher that maps each item to an ObservableSource. */
fun <T, R> Observable<T>.u(mapper: Function<*, in R>, delayErrors: Boolean, maxConcurrency: Int): Observable<R> =
    flatMap(mapper.step<T, ObservableSource<R>>(), delayErrors, maxConcurrency)
