package xg

/** The shrunk build's name for RxJava's CompositeDisposable. */
typealias b_2 = io.reactivex.rxjava3.disposables.CompositeDisposable
