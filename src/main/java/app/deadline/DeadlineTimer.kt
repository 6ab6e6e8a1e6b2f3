package app.deadline

import io.grpc.Status
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A call's deadline: once it passes, [callback] hears the deadline status unless the timer was
 * [cancelled] first (the call finished in time).
 */
abstract class DeadlineTimer {
    val cancelled = AtomicBoolean(false)
    abstract val callback: Callback

    fun interface Callback {
        fun onError(status: Status, description: String)
    }
}
