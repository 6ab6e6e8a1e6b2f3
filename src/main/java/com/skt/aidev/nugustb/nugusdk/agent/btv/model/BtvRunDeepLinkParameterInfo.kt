/*
 * Serializes a deep-link run request into a JSONObject, and turns only the first-level map entries
 * of the value map into nested JSON objects.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

import serialization.JsonSerializable
import org.json.JSONObject

data class BtvRunDeepLinkParameterInfo(
    val sessionId: String,
    val command: String,
    val from: String,
    val value: Map<String, *>
) : JsonSerializable {
    override fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(SESSION_ID, sessionId)
        jsonObject.put(COMMAND, command)
        jsonObject.put(FROM, from)

        val jsonValueObject = JSONObject()
        // A Map entry becomes a JSONObject keyed by toString of each key; anything else, including
        // maps one level further down, is put as given. Example: {a={b=1}, c=x} gives
        // "value":{"a":{"b":1},"c":"x"}.
        value.forEach { (key, value) ->
            when (value) {
                is Map<*, *> -> { // value가 Map일 경우
                    val jsonMapObject = JSONObject()
                    value.forEach { (mapKey, mapValue) ->
                        jsonMapObject.put(mapKey.toString(), mapValue)
                    }
                    jsonValueObject.put(key, jsonMapObject)
                }
                else -> jsonValueObject.put(key, value)
            }
        }

        jsonObject.put(VALUE, jsonValueObject)

        return jsonObject
    }

    companion object {
        private const val SESSION_ID = "session_id"
        private const val COMMAND = "command"
        private const val FROM = "from"
        private const val VALUE = "value"
    }
}
