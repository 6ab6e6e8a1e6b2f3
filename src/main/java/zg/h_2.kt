package zg

/** The shrunk build's name for RxJava's Predicate. */
typealias h_2<T> = io.reactivex.rxjava3.functions.Predicate<T>
