package wg

/** The shrunk build's name for RxJava's Maybe. */
typealias i_2<T> = io.reactivex.rxjava3.core.Maybe<T>
