package app.alert

class TimestampAfterPredicate(
    val threshold: Long
): zg.h_2<Long> {
    /**
     * Inclusive: a timestamp equal to the threshold passes.
     */
    override fun test(timestamp: Long): Boolean = timestamp >= threshold
}
