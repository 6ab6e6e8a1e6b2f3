/*
 * Holds one scheduled alert's settings, its asset and confirmation lead times, and its creation
 * and modification timestamps.
 */
package com.skt.nugu.agent.alert.scheduler.database

import androidx.annotation.Keep
import com.skt.nugu.agent.alert.agent.payload.Repeat
import com.skt.nugu.agent.alert.agent.payload.ResourceType
import com.skt.nugu.agent.alert.agent.payload.Type

@Keep
data class AlertEntity(
    val playServiceId: String,
    val token: String,
    val alertType: Type,
    val scheduledTime: String,
    val activation: Boolean,
    val minDurationInSec: Long,
    val repeat: Repeat?,
    val alarmResourceType: ResourceType,
    val assetRequiredInMilliseconds: Long,
    val alertConfirmedInMilliseconds: Long,
    val name: String?,
    val referrerDialogRequestId: String,
    val createdTimestamp: Long,
    val modifiedTimeStamp: Long,
) {
    /**
     * The row id sits outside the constructor, so equals, hashCode, copy and toString ignore it;
     * it stays 0 until set.
     */
    var id: Long = 0
}
