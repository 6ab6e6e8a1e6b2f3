package jh

/** The shrunk build's name for RxJava's SingleJust (what Single.just builds). */
typealias o<T> = io.reactivex.rxjava3.internal.operators.single.SingleJust<T>
