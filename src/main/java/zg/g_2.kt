package zg

/** The shrunk build's name for RxJava's Function. */
typealias g_2<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
