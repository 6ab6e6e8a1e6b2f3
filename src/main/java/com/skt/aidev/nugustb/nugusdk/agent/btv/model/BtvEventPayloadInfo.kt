/*
 * Event payload holding one playServiceId, which it serializes to JSON through JsonSerializable.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

import serialization.JsonSerializable
import org.json.JSONObject

data class BtvEventPayloadInfo(
    val playServiceId: String
): JsonSerializable {

    companion object {
        private const val PLAY_SERVICE_ID = "playServiceId"
    }

    override fun toJsonObject(): JSONObject {
        // Builds a new JSONObject on every call, holding only the playServiceId key.
        return JSONObject().apply {
            put(PLAY_SERVICE_ID, playServiceId)
        }
    }
}
