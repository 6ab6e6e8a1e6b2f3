/*
 * Holds one voice sentence entry; every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.customer

import androidx.annotation.Keep

@Keep
data class VoiceSentence(
    val imageUrl: String? = null,
    val serviceTypeCode: String? = null,
    val voiceSentenceId: String? = null,
    val voiceTitle: String? = null,
)
