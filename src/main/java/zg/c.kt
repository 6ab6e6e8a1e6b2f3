package zg

/** The shrunk build's name for RxJava's BiFunction. */
typealias c<T1, T2, R> = io.reactivex.rxjava3.functions.BiFunction<T1, T2, R>
