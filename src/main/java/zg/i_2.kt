package zg

/** The shrunk build's name for RxJava's Supplier. */
typealias i_2<T> = io.reactivex.rxjava3.functions.Supplier<T>
