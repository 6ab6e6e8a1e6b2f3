package xg

/** The shrunk build's name for RxJava's Disposable. */
typealias c = io.reactivex.rxjava3.disposables.Disposable
