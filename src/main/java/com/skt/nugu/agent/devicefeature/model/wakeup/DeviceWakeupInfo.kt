/*
 * Describes a device's wake-up name with an optional default name, a list of DeviceWakeupWord
 * entries and a PCM upload flag. Reading passes each array element through WakeupWordParser to
 * DeviceWakeupWord.fromJsonObject. Writing calls each word's toJsonObject in list order.
 */
package com.skt.nugu.agent.devicefeature.model.wakeup

import serialization.JsonDeserializer
import serialization.JsonSerializable

import androidx.annotation.Keep

import app.alert2.getStringOrNull
import app.alert2.toListOrNull

import org.json.JSONArray
import org.json.JSONObject

@Keep
data class DeviceWakeupInfo(
    val wakeupName: String,
    val defaultWakeupName: String? = null,
    val wakeupWordList: List<DeviceWakeupWord>? = null,
    val pcmUpload: Boolean? = null
) : JsonSerializable {
    companion object : JsonDeserializer<DeviceWakeupInfo> {
        private const val WAKEUP_NAME = "wakeupName"
        private const val DEFAULT_WAKEUP_NAME = "defaultWakeupName"
        private const val WAKEUP_WORD_LIST = "wakeupWordList"
        private const val PCM_UPLOAD = "pcmUpload"

        /**
         * wakeupName is required, and getString throws if it is absent. isNull is true for both a
         * missing key and a JSON null, so either case yields a null list or flag.
         */
        override fun fromJsonObject(json: JSONObject): DeviceWakeupInfo {
            return DeviceWakeupInfo(
                json.getString(WAKEUP_NAME),
                json.getStringOrNull(DEFAULT_WAKEUP_NAME),
                if(json.isNull(WAKEUP_WORD_LIST)) null else json.getJSONArray(WAKEUP_WORD_LIST).toListOrNull(WakeupWordParser.parser),
                if(json.isNull(PCM_UPLOAD)) null else json.getBoolean(PCM_UPLOAD)
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val json = JSONObject()

        json.put(WAKEUP_NAME, wakeupName)
        defaultWakeupName?.let {
            json.put(DEFAULT_WAKEUP_NAME, it)
        }
        // Each word becomes one array element, so two words give a two-item array, and an empty
        // list still writes an empty array.
        wakeupWordList?.let {
            val arr = JSONArray()
            it.forEach { wakeupWord ->
                arr.put(wakeupWord.toJsonObject())
            }
            json.put(WAKEUP_WORD_LIST, arr)
        }
        pcmUpload?.let {
            json.put(PCM_UPLOAD, it)
        }

        return json
    }
}
