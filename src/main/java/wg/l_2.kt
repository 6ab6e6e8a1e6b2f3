package wg

/**
 * Observable.concatWith under its short name; the receiver may carry a narrower type than [other]
 * (a seed of an empty Optional before the stream's values), the result takes the wider one.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> io.reactivex.rxjava3.core.Observable<out T>.j(other: io.reactivex.rxjava3.core.ObservableSource<out T>): io.reactivex.rxjava3.core.Observable<T> =
    (this as io.reactivex.rxjava3.core.Observable<T>).concatWith(other)

/** Observable.flatMap (with delayErrors and maxConcurrency) under its short name. */
fun <T : Any, R : Any> io.reactivex.rxjava3.core.Observable<T>.u(mapper: io.reactivex.rxjava3.functions.Function<in T, out io.reactivex.rxjava3.core.ObservableSource<out R>>, delayErrors: Boolean, maxConcurrency: Int): io.reactivex.rxjava3.core.Observable<R> =
    flatMap(mapper, delayErrors, maxConcurrency)

/** Observable.onErrorReturn under its short name. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.o(itemSupplier: io.reactivex.rxjava3.functions.Function<in Throwable, out T>): io.reactivex.rxjava3.core.Observable<T> = onErrorReturn(itemSupplier)

/** Observable.flatMapSingle under its short name. */
fun <T : Any, R : Any> io.reactivex.rxjava3.core.Observable<T>.w(mapper: io.reactivex.rxjava3.functions.Function<in T, out io.reactivex.rxjava3.core.SingleSource<out R>>): io.reactivex.rxjava3.core.Observable<R> = flatMapSingle(mapper)

/** Observable.concatMap under its short name. */
fun <T : Any, R : Any> io.reactivex.rxjava3.core.Observable<T>.i(mapper: io.reactivex.rxjava3.functions.Function<in T, out io.reactivex.rxjava3.core.ObservableSource<out R>>): io.reactivex.rxjava3.core.Observable<R> = concatMap(mapper)

/**
 * Observable.subscribeOn under its short name R; like Single's [t], the element type may be narrowed
 * to the one the caller expects (a dispatcher step carries Any).
 */
@Suppress("UNCHECKED_CAST")
fun <T, U : T> io.reactivex.rxjava3.core.Observable<T>.R(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Observable<U> =
    subscribeOn(scheduler) as io.reactivex.rxjava3.core.Observable<U>

/**
 * Observable.onErrorResumeNext under its short name H; like [R], the element type may be narrowed to
 * the one the fallback stream carries (a dispatcher step before it carries Any).
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any, U : T> io.reactivex.rxjava3.core.Observable<T>.H(
    fallback: io.reactivex.rxjava3.functions.Function<in Throwable, out io.reactivex.rxjava3.core.ObservableSource<out U>>,
): io.reactivex.rxjava3.core.Observable<U> = onErrorResumeNext(fallback) as io.reactivex.rxjava3.core.Observable<U>
