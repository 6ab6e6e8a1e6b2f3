/*
 * Pairs a nullable ResponseUtterance array with a creation time and default image URL, all
 * defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseUtteranceList(
        val createdDateTime: String? = null,
        val defaultImageUrl: String? = null,
        val utterances: Array<ResponseUtterance>? = null
)
