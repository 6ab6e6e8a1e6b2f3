package wg

/** The shrunk build's name for RxJava's Completable. */
typealias a_2 = io.reactivex.rxjava3.core.Completable

/** Completable.subscribeOn under its short name. */
fun io.reactivex.rxjava3.core.Completable.t(scheduler: io.reactivex.rxjava3.core.Scheduler): io.reactivex.rxjava3.core.Completable = subscribeOn(scheduler)
