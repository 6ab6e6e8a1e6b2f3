package wg

/** The shrunk build's name for RxJava's CompletableSource. */
typealias e_2 = io.reactivex.rxjava3.core.CompletableSource
