package wg

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The short concatMap ([i]) with a merged-lambda dispatcher as it stands: a Function over Any?
 * whose kind maps each item to an ObservableSource.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.i(mapper: Function<*, *>): Observable<Any> =
    concatMap(mapper as Function<T, ObservableSource<Any>>)
