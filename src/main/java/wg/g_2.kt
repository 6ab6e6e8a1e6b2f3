package wg

/** The shrunk build's name for RxJava's Flowable. */
typealias g_2<T> = io.reactivex.rxjava3.core.Flowable<T>
