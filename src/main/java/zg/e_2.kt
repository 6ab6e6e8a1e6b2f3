package zg

/** The shrunk build's name for RxJava's Consumer. */
typealias e_2<T> = io.reactivex.rxjava3.functions.Consumer<T>
