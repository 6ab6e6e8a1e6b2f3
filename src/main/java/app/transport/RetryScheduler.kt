/*
 * Holds retry settings copied from a Builder, a one-thread scheduled executor and mutable attempt
 * state. ScheduledTask pairs a pending future with the observer that is told why retrying stopped.
 */
package app.transport

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.math.floor

class RetryScheduler(builder: Builder) {
    /**
     * One worker thread; cancelled tasks are removed from the queue at once instead of waiting out
     * their delay.
     */
    val executor = ScheduledThreadPoolExecutor(1)
        .apply { setRemoveOnCancelPolicy(true) }
    var maxAttempts = builder.maxAttempts
    var maxBackoffTime = builder.maxBackoffTime
    var baseDelay: Long = builder.baseDelay
    var nextDelay = baseDelay
    var enableJitter: Boolean = builder.enableJitter

    var attemptCount: Int = 0
    var currentTask: ScheduledTask? = null

    interface RetryObserver {
        fun onStopped(reason: StopReason)

        fun onRetry(attempt: Int)
    }

    enum class StopReason {
        MaxAttemptExceed,
        NoMoreRetryableCode,
        ScheduleCancelled,
        AlreadyStarted,
        AlreadyShutdown,
    }

    class ScheduledTask(
        val observerDelegate: RetryObserver,
        val scheduledDelegate: ScheduledFuture<*>,
    ) {
        fun cancel(notifyObserver: Boolean) {
            // Cancels with interruption; the observer hears ScheduleCancelled only when
            // notifyObserver is true.
            scheduledDelegate.cancel(true)
            if (notifyObserver) {
                observerDelegate.onStopped(StopReason.ScheduleCancelled)
            }
        }
    }

    // Returns a random value between min and max, both inclusive
    fun randomInRange(min: Long, max: Long): Long {
        // Example: min 100 and max 200 floor a value in [0, 101), giving 0 to 100, so the result
        // is 100 to 200.
        return min + floor(Math.random() * (max - min + 1)).toLong()
    }

    data class Builder(
        val maxAttempts: Int,
        val baseDelay: Long = 1000L,
        val maxBackoffTime: Long = 300_000L,
        val enableJitter: Boolean = true,
    )
}
