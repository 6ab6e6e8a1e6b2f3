package wg

/** The shrunk build's name for RxJava's ObservableOnSubscribe. */
typealias n_2<T> = io.reactivex.rxjava3.core.ObservableOnSubscribe<T>
