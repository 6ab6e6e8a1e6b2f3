package wg

/** The shrunk build's name for RxJava's CompletableOnSubscribe. */
typealias d_2 = io.reactivex.rxjava3.core.CompletableOnSubscribe
