package uh

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The shrunk build's name for RxJava's Schedulers: [c_3] is the I/O scheduler. */
object a_2 {
    @JvmField
    val c_3: Scheduler = Schedulers.io()
}
