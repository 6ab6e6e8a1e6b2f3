/*
 * Serializes a voice, voice name and optional nickname into a JSONObject. A fresh object is built
 * on every toJsonObject call, and a null nickname leaves that key out.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import serialization.JsonSerializable
import org.json.JSONObject

@Keep
data class CelebResource(
    val voice: String, val voiceName: String, val nickname: String?
) : JsonSerializable {
    companion object {
        private const val VOICE = "voice"
        private const val VOICE_NAME = "voiceName"
        private const val NICK_NAME = "nickname"
    }

    override fun toJsonObject() = JSONObject().apply {
        put(VOICE, voice)
        put(VOICE_NAME, voiceName)
        put(NICK_NAME, nickname)
    }
}
