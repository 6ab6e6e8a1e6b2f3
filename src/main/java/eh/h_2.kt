package eh

/** The shrunk build's name for RxJava's CompletableError (what Completable.error builds). */
typealias h_2 = io.reactivex.rxjava3.internal.operators.completable.CompletableError
