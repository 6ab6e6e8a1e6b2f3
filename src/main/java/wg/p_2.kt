package wg

/** Observer.onNext under its short name. */
fun <T : Any> io.reactivex.rxjava3.core.Observer<T>.e(value: T) = onNext(value)

/** Observer.onError under its short name. */
fun io.reactivex.rxjava3.core.Observer<*>.a(error: Throwable) = onError(error)

/** Observer.onComplete under its short name. */
fun io.reactivex.rxjava3.core.Observer<*>.b() = onComplete()
