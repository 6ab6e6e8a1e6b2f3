package jh

/** The shrunk build's name for RxJava's SingleCreate (what Single.create builds). */
typealias a_2<T> = io.reactivex.rxjava3.internal.operators.single.SingleCreate<T>
