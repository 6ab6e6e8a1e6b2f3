package u7

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/**
 * The shrunk name of two of the service's logging steps: [g] logs a failed request from another
 * app before the stream is subscribed again, [j] logs each alert reschedule state.
 */
object o {
    @JvmField
    val g = Consumer<Throwable> { error ->
        Timber.e(error, "[OtherAppRequestHandler] failed to handle the request")
    }

    @JvmField
    val j = Consumer<Any> { state ->
        Timber.i("[observeAlertRescheduleState] $state")
    }
}
