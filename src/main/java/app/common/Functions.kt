package app.common

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** The stream callbacks that do nothing, for the slots of a stream step that has no work there. */
object Functions {
    @JvmField
    val EMPTY_CONSUMER: Consumer<Any?> = io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer()

    /** The error handler of a subscription that gave none: the error goes to the Rx error handler. */
    @JvmField
    val ON_ERROR_MISSING: Consumer<Throwable> = io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING

    @JvmField
    val EMPTY_ACTION: Action = io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
}
