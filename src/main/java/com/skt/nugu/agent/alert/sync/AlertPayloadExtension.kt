/*
 * Pairs an alert payload with the dialog request id that referred to it, and converts that pair to
 * and from a JSON object with two keys. Both directions use the same companion constants, so
 * output written by toJsonObject can be read back by fromJsonObject.
 */
package com.skt.nugu.agent.alert.sync

import androidx.annotation.Keep
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import serialization.JsonSerializable
import org.json.JSONException
import org.json.JSONObject

@Keep
class AlertPayloadExtension(
    val alertPayload: AlertPayload,
    val referrerDialogRequestId: String
): JsonSerializable {
    @Throws(JSONException::class)
    override fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put(ALARM_PAYLOAD, alertPayload.toJsonObject())
            put(REFERRER_DIALOG_REQUEST_ID, referrerDialogRequestId)
        }
    }

    companion object {
        private const val ALARM_PAYLOAD = "alarmPayload"
        private const val REFERRER_DIALOG_REQUEST_ID = "referrerDialogRequestId"

        /**
         * getJSONObject and getString throw JSONException when a key is missing or holds the wrong
         * type, so a malformed entry fails rather than getting default values.
         */
        fun fromJsonObject(json: JSONObject): AlertPayloadExtension {
            return AlertPayloadExtension(
                AlertPayload.fromJsonObject(json.getJSONObject(ALARM_PAYLOAD)),
                json.getString(REFERRER_DIALOG_REQUEST_ID)
            )
        }
    }
}
