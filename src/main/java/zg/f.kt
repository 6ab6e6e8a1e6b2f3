package zg

/** The shrunk build's name for RxJava's Function3. */
typealias f<T1, T2, T3, R> = io.reactivex.rxjava3.functions.Function3<T1, T2, T3, R>
