/*
 * Records one date's holiday flags and event text for a time zone, with the time it was last
 * modified.
 */
package com.skt.nugu.agent.alert.scheduler.database

import androidx.annotation.Keep

@Keep
data class HolidayEntity(
    val timeZone: String,
    val date: String,
    val isHolidayLaw: Boolean,
    val isHolidaySub: Boolean,
    val isHolidayTmp: Boolean,
    val events: String,
    val modifiedTimeStamp: Long) {

    /**
     * Left out of data-class equality, like the other entities' id fields.
     */
    var id: Long = 0
}
