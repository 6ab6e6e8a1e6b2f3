package zg

/** The shrunk build's name for RxJava's BiPredicate. */
typealias d_2<T1, T2> = io.reactivex.rxjava3.functions.BiPredicate<T1, T2>
