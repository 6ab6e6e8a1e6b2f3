package alert.ontime

/**
 * A stored snooze of an alert: its length and the epoch millis at which it rings.
 */
data class SnoozeInfo(
    val durationInSec: Long,
    val timestamp: Long
)
