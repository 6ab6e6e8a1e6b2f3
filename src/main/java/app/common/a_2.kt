package app.common

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * The shrunk build's name for RxJava's internal Functions, placed in this package: [e] the
 * missing-onError handler, [c] the empty action (what subscribe(onNext) hands on by itself).
 */
object a_2 {
    @JvmField
    val e: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    @JvmField
    val c: Action = Functions.EMPTY_ACTION
}
