/*
 * Models a control command's type and value, with optional closeDux and transitionAudioFocus
 * fields, read and written as JSON under fixed keys. The Gson names on the two main fields match
 * the keys that fromJsonObject and toJsonObject use. The instance checks sort the type into volume
 * or mute. The string-taking companion check parses raw JSON first, so a payload can be classified
 * straight from text.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

import serialization.JsonDeserializer
import serialization.JsonSerializable
import app.alert2.getBooleanOrNull
import app.alert2.getLongOrNull
import logging.Logger
import org.json.JSONObject
import com.google.gson.annotations.SerializedName

data class BtvSendControlCustomInfo(
    /** 'VOLUp','VOLDown',...*/
    @SerializedName("ctl_type")
    val ctrlType: String,

    /** 'N/A'..*/
    @SerializedName("ctl_value")
    val ctrlValue: String,

    val closeDux: Boolean? = null,
    val transitionAudioFocus: Long? = null
) : JsonSerializable {
    companion object : JsonDeserializer<BtvSendControlCustomInfo> {
        private const val CTL_TYPE = "ctl_type"
        private const val CTL_VALUE = "ctl_value"
        private const val CLOSE_DUX = "closeDux"
        private const val TRANS_AUDIO_FOCUS = "transitionAudioFocus"

        const val TYPE_VOL_UP = "VOLUp"
        const val TYPE_VOL_DOWN = "VOLDown"
        const val TYPE_VOL_SET = "VOLNumInput"
        /**
         * This type is private, yet isVolumeCtrlType still counts it as a volume type.
         */
        private const val TYPE_VOL_SET_PERCENT = "VOLPercentInput"
        const val TYPE_MUTE = "Mute"

        override fun fromJsonObject(json: JSONObject): BtvSendControlCustomInfo {
            val ctrlType = json.getString(CTL_TYPE)
            val ctrlValue = json.getString(CTL_VALUE)
            val closeDux = json.getBooleanOrNull(CLOSE_DUX)
            val transAudioFocus = json.getLongOrNull(TRANS_AUDIO_FOCUS)

            return BtvSendControlCustomInfo(
                ctrlType = ctrlType,
                ctrlValue = ctrlValue,
                closeDux = closeDux,
                transitionAudioFocus = transAudioFocus
            )
        }

        fun isVolumeMuteCtrlType(param: String?): Boolean {
            return runCatching {
                // runCatching is inline, so this return leaves the whole function: null or blank
                // input gives false without logging anything.
                if (param.isNullOrBlank()) return false
                /**
                {
                "ctl_type": "VOLDown",
                "ctl_value: "N/A",
                }
                 */
                val json = JSONObject(param)
                // A JSONException from unparsable text, or from a missing ctl_type or ctl_value,
                // is logged and turned into false by getOrDefault below.
                val customInfo = fromJsonObject(json)
                return customInfo.isVolumeMuteCtrlType()
            }.onFailure { Logger.error(it) }.getOrDefault(false)
        }
    }

    /**
     * 볼륨 및 음소거 여부 판단
     * @return true - 볼륨 + 음소거 ctrl type, false - 볼륨 + 음소거 ctrl type 아님
     */
    fun isVolumeMuteCtrlType(): Boolean {
        // Matching is exact and case-sensitive: "Mute" returns true, while "mute" falls through to
        // the volume check and returns false.
        if (ctrlType == TYPE_MUTE) return true
        return isVolumeCtrlType()
    }

    /**
     * 볼륨 조절 여부 판단
     * @return true - 볼륨 ctrl type, false - 볼륨 ctrl type 아님
     */
    fun isVolumeCtrlType(): Boolean {
        return when (ctrlType) {
            TYPE_VOL_UP,
            TYPE_VOL_DOWN,
            TYPE_VOL_SET,
            TYPE_VOL_SET_PERCENT -> true

            else -> {
                false
            }
        }
    }

    override fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put(CTL_TYPE, ctrlType)
            put(CTL_VALUE, ctrlValue)
            // Both fields are nullable, so put takes the Object overload, and a null value removes
            // the key. For example, closeDux = null gives JSON with no closeDux entry.
            put(CLOSE_DUX, closeDux)
            put(TRANS_AUDIO_FOCUS, transitionAudioFocus)
        }
    }
}
