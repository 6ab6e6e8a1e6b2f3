package app.storage

import app.transport.RetryScheduler

/**
 * How long the session waits before its next gateway reconnect attempt: the retry scheduler's
 * backoff (its default base delay, doubled for each retry made, up to its default longest wait).
 */
object RetryDelays {
    private val defaults = RetryScheduler.Builder(maxAttempts = Int.MAX_VALUE)

    /** Milliseconds to wait before retry number [retryCount] (0 for the first). */
    @JvmStatic
    fun delayMillis(retryCount: Int): Long {
        val doublings = retryCount.coerceIn(0, 30)
        return (defaults.baseDelay shl doublings).coerceAtMost(defaults.maxBackoffTime)
    }
}
