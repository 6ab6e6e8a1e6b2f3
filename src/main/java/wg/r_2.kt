package wg

/**
 * Single.subscribeOn under its short name. The element type may be narrowed to the one the caller
 * expects ([R] is [T] when nothing else is asked for): a Single built from a merged-lambda
 * dispatcher carries Any, and the kind that ran gives the value its real type.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R : T> io.reactivex.rxjava3.core.Single<T>.t(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Single<R> =
    subscribeOn(scheduler) as io.reactivex.rxjava3.core.Single<R>

/** [t] on a Single whose element type was left open (Nothing) by a dispatcher step: takes the expected type. */
@Suppress("UNCHECKED_CAST")
@JvmName("tOpen")
fun <R> io.reactivex.rxjava3.core.Single<Nothing>.t(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Single<R> =
    subscribeOn(scheduler) as io.reactivex.rxjava3.core.Single<R>

/** Single.onErrorReturn under its short name. */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.o(itemSupplier: io.reactivex.rxjava3.functions.Function<Throwable, out T>): io.reactivex.rxjava3.core.Single<T> = onErrorReturn(itemSupplier)
