package wg

/** The shrunk build's name for RxJava's ObservableEmitter. */
typealias m_2<T> = io.reactivex.rxjava3.core.ObservableEmitter<T>
