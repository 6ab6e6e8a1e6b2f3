package wg

/** The shrunk build's name for RxJava's Single. */
typealias r_2<T> = io.reactivex.rxjava3.core.Single<T>

/** Single.subscribeOn under its short name. */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.t(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Single<T> = subscribeOn(scheduler)
