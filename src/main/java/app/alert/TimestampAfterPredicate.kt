/*
 * Passes timestamps at or after threshold; a timestamp equal to it also passes.
 */
package app.alert

import io.reactivex.rxjava3.functions.Predicate

class TimestampAfterPredicate(
    val threshold: Long
): Predicate<Long> {
    override fun test(timestamp: Long): Boolean = timestamp >= threshold
}
