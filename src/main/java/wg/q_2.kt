package wg

/** The shrunk build's name for RxJava's Scheduler. */
typealias q_2 = io.reactivex.rxjava3.core.Scheduler
