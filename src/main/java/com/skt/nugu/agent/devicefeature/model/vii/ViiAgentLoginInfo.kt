/*
 * Holds optional login details: a metadata object, a login flag, progress text and a command. It
 * converts them to and from JSON, and a missing key and a null property stand for each other on
 * both paths.
 */
package com.skt.nugu.agent.devicefeature.model.vii

import serialization.JsonDeserializer
import serialization.JsonSerializable

import androidx.annotation.Keep

import app.alert2.getStringOrNull

import org.json.JSONObject

@Keep
class ViiAgentLoginInfo(
        val metaData: JSONObject? = null,
        val isLogin: Boolean? = null,
        val loginProgress: String? = null,
        val command: String? = null
) : JsonSerializable {
    companion object : JsonDeserializer<ViiAgentLoginInfo> {
        private const val META_DATA = "metadata"
        private const val IS_LOGIN = "isLogin"
        private const val LOGIN_PROGRESS = "loginProgress"
        private const val COMMAND = "command"

        /**
         * Each field is read only when its key exists. Metadata arrives as text and is parsed into
         * a JSONObject, which throws JSONException when the text is not valid JSON.
         */
        override fun fromJsonObject(json: JSONObject): ViiAgentLoginInfo {
            return ViiAgentLoginInfo(
                if (json.has(META_DATA)) json.getStringOrNull(META_DATA)?.let { JSONObject(it) } else null,
                if (json.has(IS_LOGIN)) json.getBoolean(IS_LOGIN) else null,
                if (json.has(LOGIN_PROGRESS)) json.getString(LOGIN_PROGRESS) else null,
                if (json.has(COMMAND)) json.getStringOrNull(COMMAND) else null
            )
        }
    }

    /**
     * Only non-null properties are written, so an instance built with all defaults serializes to
     * {}.
     */
    override fun toJsonObject(): JSONObject {
        val json = JSONObject()

        metaData?.let {
            json.put(META_DATA, it)
        }
        isLogin?.let {
            json.put(IS_LOGIN, it)
        }
        loginProgress?.let {
            json.put(LOGIN_PROGRESS, it)
        }
        command?.let {
            json.put(COMMAND, it)
        }

        return json
    }
}
