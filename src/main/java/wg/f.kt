package wg

/** Emitter.onNext under its short name. */
fun <T : Any> io.reactivex.rxjava3.core.Emitter<T>.e(value: T) = onNext(value)

/** Emitter.onError under its short name. */
fun io.reactivex.rxjava3.core.Emitter<*>.a(error: Throwable) = onError(error)

/** Emitter.onComplete under its short name. */
fun io.reactivex.rxjava3.core.Emitter<*>.b() = onComplete()
