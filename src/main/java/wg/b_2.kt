package wg

/** The shrunk build's name for RxJava's CompletableEmitter. */
typealias b_2 = io.reactivex.rxjava3.core.CompletableEmitter
