package wg

/** The shrunk build's name for RxJava's Completable. */
typealias a_2 = io.reactivex.rxjava3.core.Completable
