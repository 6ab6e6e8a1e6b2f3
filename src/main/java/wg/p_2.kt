package wg

/** The shrunk build's name for RxJava's Observer. */
typealias p_2<T> = io.reactivex.rxjava3.core.Observer<T>
