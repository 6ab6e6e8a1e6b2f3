/*
 * Holds one voice sentence entry: usage flags are nullable strings, and new is a nullable Boolean.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseVoiceSentence(
        val new: Boolean? = null,
        val useAppYn: String? = null,
        val useServiceYn: String? = null,
        val voiceSentenceId: String? = null,
        val voiceTitle: String? = null
)
