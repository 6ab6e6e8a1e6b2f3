package wg

/** The shrunk build's name for RxJava's SingleOnSubscribe. */
typealias u_2<T> = io.reactivex.rxjava3.core.SingleOnSubscribe<T>
