package errorhandling

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** Error callbacks of the streams. */
object ErrorConsumers {
    /** Logs the error; the stream's retry decides what follows. */
    @JvmField
    val LOG_ERROR: Consumer<Throwable> = Consumer { Timber.e(it) }
}
