package wg

/** ObservableEmitter.isDisposed under its short name. */
fun io.reactivex.rxjava3.core.ObservableEmitter<*>.f() = isDisposed
