/*
 * Records a snooze for a play service, with its length in seconds, scheduled time and token.
 */
package com.skt.nugu.agent.alert.scheduler.database

import androidx.annotation.Keep

@Keep
data class SnoozeEntity(
    val playServiceId: String,
    val durationInSec: Long,
    val scheduledTime: Long,
    val token: String) {

    var id: Long = 0
}
