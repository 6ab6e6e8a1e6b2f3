package wg

/** SingleEmitter.isDisposed under its short name. */
fun io.reactivex.rxjava3.core.SingleEmitter<*>.f() = isDisposed

/** SingleEmitter.onError under its short name. */
fun io.reactivex.rxjava3.core.SingleEmitter<*>.a(error: Throwable) = onError(error)

/** SingleEmitter.onSuccess under its short name. */
fun <T : Any> io.reactivex.rxjava3.core.SingleEmitter<T>.c(value: T) = onSuccess(value)
