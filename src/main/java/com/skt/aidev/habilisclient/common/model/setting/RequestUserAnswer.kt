/*
 * Request value for a user answer; each field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserAnswer(
    val actionType: String? = null,
    val answerContent: String? = null,
    val answerId: String? = null
)
