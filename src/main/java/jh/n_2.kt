package jh

/** The shrunk build's name for RxJava's SingleFromCallable (what Single.fromCallable builds). */
typealias n_2<T> = io.reactivex.rxjava3.internal.operators.single.SingleFromCallable<T>
