/*
 * Decides whether a candidate on-time alert falls in the same type group as the alert the filter
 * was built with.
 */
package com.skt.nugu.agent.alert.agent

import app.functional.ThrowingPredicate
import alert.ontime.OnTimeAlertEvent
import com.skt.nugu.agent.alert.agent.payload.Type

class SameTypeFilter(
    private val agent: NuguAlertAgent,
    private val alertItem: OnTimeAlertEvent
) : ThrowingPredicate<OnTimeAlertEvent> {

    // Alarms and timers count as one group; sleep and action alerts only match their own type.
    override fun test(it: OnTimeAlertEvent): Boolean {
        with(alertItem.payload) {
            // The candidate's type is checked against the reference type in this: a TIMER
            // reference and an ALARM candidate reach the final true, while an ALARM candidate
            // against a SLEEP reference returns false.
            when (it.payload.alertType) {
                Type.ALARM, Type.TIMER -> {
                    when (this.alertType) {
                        Type.ALARM -> Unit
                        Type.TIMER -> Unit
                        else -> return false
                    }
                }
                Type.SLEEP -> {
                    return (this.alertType == Type.SLEEP)
                }
                Type.ACTION -> {
                    return (this.alertType == Type.ACTION)
                }
                Type.INTERNAL -> return false
            }
        }

        return true
    }
}
