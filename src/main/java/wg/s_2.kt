package wg

/** The shrunk build's name for RxJava's SingleEmitter. */
typealias s_2<T> = io.reactivex.rxjava3.core.SingleEmitter<T>
