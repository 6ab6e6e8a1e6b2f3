package eh

/** The shrunk build's name for RxJava's CompletableCreate (what Completable.create builds). */
typealias c = io.reactivex.rxjava3.internal.operators.completable.CompletableCreate
