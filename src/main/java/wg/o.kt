package wg

/** The shrunk build's name for RxJava's ObservableSource. */
typealias o<T> = io.reactivex.rxjava3.core.ObservableSource<T>
