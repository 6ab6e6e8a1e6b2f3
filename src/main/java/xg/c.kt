package xg

/** Disposable.isDisposed under its short name. */
fun io.reactivex.rxjava3.disposables.Disposable.f() = isDisposed
