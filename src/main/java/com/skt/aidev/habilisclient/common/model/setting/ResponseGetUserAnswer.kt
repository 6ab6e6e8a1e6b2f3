/*
 * Holds one answer's id and content as nullable strings, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetUserAnswer(
        val answerContent: String? = null,
        val answerId: String? = null
)
