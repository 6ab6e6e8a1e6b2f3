package wg

/** The shrunk build's name for RxJava's Emitter. */
typealias f<T> = io.reactivex.rxjava3.core.Emitter<T>
