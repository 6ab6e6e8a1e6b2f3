/*
 * Wraps one nullable backup string stored under the key "data". The companion reads it and the
 * instance writes it.
 */
package com.skt.nugu.agent.devicefeature.model.vii

import serialization.JsonDeserializer
import serialization.JsonSerializable

import androidx.annotation.Keep

import app.alert2.getStringOrNull

import org.json.JSONObject

@Keep
class ViiAgentBackupInfo(
    val backupData: String?
) : JsonSerializable {
    companion object : JsonDeserializer<ViiAgentBackupInfo> {
        private const val VII_AGENT_BACKUP = "data"

        override fun fromJsonObject(json: JSONObject): ViiAgentBackupInfo {
            return ViiAgentBackupInfo(
                json.getStringOrNull(VII_AGENT_BACKUP)
            )
        }
    }

    override fun toJsonObject(): JSONObject {
        val json = JSONObject()

        // When backupData is null, put removes the key, so the result is an empty object.
        json.put(VII_AGENT_BACKUP, backupData)

        return json
    }
}
