/*
 * Unwraps a control payload by requiring a "custom" JSON object and passing it to
 * BtvSendControlCustomInfo for parsing; a missing or non-object entry throws JSONException.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

import serialization.JsonDeserializer
import org.json.JSONObject

data class BtvSendControlPayloadInfo(
    val custom: BtvSendControlCustomInfo
){
    companion object : JsonDeserializer<BtvSendControlPayloadInfo> {
        private const val CUSTOM = "custom"

        override fun fromJsonObject(json: JSONObject): BtvSendControlPayloadInfo {
            val msg = json.getJSONObject(CUSTOM)
            val usr = BtvSendControlCustomInfo.fromJsonObject(msg)
            return BtvSendControlPayloadInfo(usr)
        }
    }
}
