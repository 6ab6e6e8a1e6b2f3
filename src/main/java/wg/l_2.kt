package wg

/** The shrunk build's name for RxJava's Observable. */
typealias l_2<T> = io.reactivex.rxjava3.core.Observable<T>
