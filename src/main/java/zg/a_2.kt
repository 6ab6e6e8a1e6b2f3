package zg

/** The shrunk build's name for RxJava's Action. */
typealias a_2 = io.reactivex.rxjava3.functions.Action
