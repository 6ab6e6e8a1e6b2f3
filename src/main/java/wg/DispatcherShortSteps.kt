package wg

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

// Short-named Rx steps handed a merged-lambda dispatcher (a Function over Any) as it stands; the
// typed forms are beside them (l_2.kt). The element type the dispatcher's kind yields is read from
// what the line expects.

/** Observable.flatMapSingle (w) with a dispatcher that maps each item to a SingleSource. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.w(mapper: Function<*, *>): Observable<Any> =
    flatMapSingle(mapper as Function<T, SingleSource<Any>>)

/** Observable.flatMap with delayErrors and maxConcurrency (u) with a dispatcher that maps each item to an ObservableSource. */
@Suppress("UNCHECKED_CAST")
fun <T : Any, R : Any> Observable<T>.u(mapper: Function<*, *>, delayErrors: Boolean, maxConcurrency: Int): Observable<R> =
    flatMap(mapper as Function<T, ObservableSource<R>>, delayErrors, maxConcurrency)
