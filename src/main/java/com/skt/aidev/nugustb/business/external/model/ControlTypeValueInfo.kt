/*
 * Carries a control type and value, plus optional text and voice source, and builds its JSONObject
 * by hand. The ctl_type and ctl_value keys that toJsonObject writes are the same names Gson gets
 * from SerializedName.
 */
package com.skt.aidev.nugustb.business.external.model

import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import serialization.JsonSerializable

data class ControlTypeValueInfo(
    @SerializedName(CTL_TYPE)
    val ctrlType: String,
    @SerializedName(CTL_VALUE)
    val ctrlValue: String,
    val text: String? = null,
    val voiceFrom: String? = null): JsonSerializable {
    companion object {
        private const val CTL_TYPE = "ctl_type"
        private const val CTL_VALUE = "ctl_value"
        private const val TEXT = "text"
        private const val VOICE_FROM = "voice_from"
    }

    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(CTL_TYPE, ctrlType)
        jsonObject.put(CTL_VALUE, ctrlValue)

        // Null optional fields are left out rather than written as JSON null, so the object has
        // two to four keys.
        if (text != null) {
            jsonObject.put(TEXT, text)
        }

        if (voiceFrom != null) {
            jsonObject.put(VOICE_FROM, voiceFrom)
        }

        return jsonObject
    }
}
