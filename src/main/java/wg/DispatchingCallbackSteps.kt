package wg

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The short flatMap ([u], with delayErrors and maxConcurrency) with the obtaro dispatcher as it
 * stands, whose kind maps each item to an ObservableSource of any element type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.u(
    mapper: app.obtaro.DispatchingCallback,
    delayErrors: Boolean,
    maxConcurrency: Int
): Observable<Any> = flatMap(mapper as Function<T, ObservableSource<Any>>, delayErrors, maxConcurrency)

/** The same step with the alarm callback router, whose kind maps each item to an ObservableSource. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.u(
    mapper: app.alarm.CallbackRouter,
    delayErrors: Boolean,
    maxConcurrency: Int
): Observable<Any> = flatMap(mapper as Function<T, ObservableSource<Any>>, delayErrors, maxConcurrency)
