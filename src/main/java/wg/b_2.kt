package wg

/** CompletableEmitter.isDisposed under its short name. */
fun io.reactivex.rxjava3.core.CompletableEmitter.f() = isDisposed

/** CompletableEmitter.onComplete under its short name. */
fun io.reactivex.rxjava3.core.CompletableEmitter.b() = onComplete()

/** CompletableEmitter.onError under its short name. */
fun io.reactivex.rxjava3.core.CompletableEmitter.a(error: Throwable) = onError(error)

/** The shrunk name of CompletableObserver.onComplete (the service signals its clear subject with it). */
fun io.reactivex.rxjava3.core.CompletableObserver.b() = onComplete()
