package eh

/** The shrunk build's name for RxJava's CompletableFromAction (what Completable.fromAction builds). */
typealias i_2 = io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
