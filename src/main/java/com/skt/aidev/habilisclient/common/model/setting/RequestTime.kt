/*
 * Holds device time-setting values as nullable strings; its companion helpers format a given
 * epoch-millisecond instant, or the current moment, as yyyy-MM-dd HH:mm:ss in the default time
 * zone.
 */
package com.skt.aidev.habilisclient.common.model.setting

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class RequestTime(
    val deviceId: String? = null,
    val deviceTypeCode: String? = null,
    val settingDatetime: String? = null,
    val settingTimeStatusCode: String? = null,
    val settingTimeTypeCode: String? = null,
    val startDatetime: String? = null
) {
    companion object {

        /**
         * @param time getTimeInMillis 값
         * return format = "yyyy-MM-dd HH:mm:ss"
         */
        fun getSettingDatetime(time: Long): String {
            val dateFormat = Calendar.getInstance()
            dateFormat.timeInMillis = time

            // Locale.US keeps Western digits whatever the device locale is, and a formatter made
            // per call is never shared across threads.
            val timeZone = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.US
            )
            return timeZone.format(dateFormat.time)
        }

        /**
         * Reads the clock at call time; the output has the same format as getSettingDatetime.
         */
        fun getStartDatetime(): String {
            val dateFormat = Calendar.getInstance()

            val timeZone = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.US
            )
            return timeZone.format(dateFormat.time)
        }
    }
}
