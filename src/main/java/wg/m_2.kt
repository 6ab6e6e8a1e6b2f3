package wg

/** The shrunk build's name for RxJava's ObservableEmitter. */
typealias m_2<T> = io.reactivex.rxjava3.core.ObservableEmitter<T>

/** ObservableEmitter.isDisposed under its short name. */
fun io.reactivex.rxjava3.core.ObservableEmitter<*>.f() = isDisposed
