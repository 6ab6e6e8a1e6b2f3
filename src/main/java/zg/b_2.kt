package zg

/** The shrunk build's name for RxJava's BiConsumer. */
typealias b_2<T1, T2> = io.reactivex.rxjava3.functions.BiConsumer<T1, T2>
