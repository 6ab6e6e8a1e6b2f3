package wg

/** The shrunk build's name for RxJava's CompletableObserver. */
typealias c = io.reactivex.rxjava3.core.CompletableObserver
