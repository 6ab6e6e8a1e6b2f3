package yg

/** The shrunk build's name for RxJava's CompositeException. */
typealias a_2 = io.reactivex.rxjava3.exceptions.CompositeException
