package wg

/** The shrunk build's name for RxJava's Single. */
typealias r_2<T> = io.reactivex.rxjava3.core.Single<T>
