/*
 * Describes one resource tied to an alert token, together with its wakeup time.
 */
package com.skt.nugu.agent.alert.scheduler.database

import androidx.annotation.Keep
import app.alert.payload.DateFormats

@Keep
data class AssetEntity(
    val token: String,
    val type: String,
    val resource: String,
    val wakeupTime: Long
) {
    var id: Long = 0

    /**
     * Prints wakeupTime as an ISO date and includes id, which the generated toString would leave
     * out.
     */
    override fun toString(): String {
        return "AssetEntity(id=$id, token=$token, type=$type, resource=$resource, wakeupTime=${DateFormats.formatIsoDate(wakeupTime)})"
    }
}
