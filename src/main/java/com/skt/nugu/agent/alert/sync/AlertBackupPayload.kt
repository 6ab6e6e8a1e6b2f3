/*
 * Builds the alarm backup document as a JSON object with a version number, an update date string
 * and the alarm entries under fixed keys from the companion.
 */
package com.skt.nugu.agent.alert.sync

import androidx.annotation.Keep
import serialization.JsonSerializable
import extensions.toJsonArray
import org.json.JSONException
import org.json.JSONObject

@Keep
class AlertBackupPayload (
    val version: Int,
    val updatedDate: String,
    val alarmList: List<AlertPayloadExtension>
): JsonSerializable {
    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put(VERSION, version)
            put(UPDATE_DATE, updatedDate)
            // The alarm entries are turned into a JSON array by the toJsonArray extension, in the
            // order the list holds them.
            put(ALARM_LIST, alarmList.toJsonArray())
        }
    }

    companion object {
        private const val VERSION = "version"
        private const val UPDATE_DATE = "updatedDate"
        private const val ALARM_LIST = "alarmList"
    }
}
