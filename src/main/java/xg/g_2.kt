package xg

/** The shrunk build's name for RxJava's SerialDisposable. */
typealias g_2 = io.reactivex.rxjava3.disposables.SerialDisposable
