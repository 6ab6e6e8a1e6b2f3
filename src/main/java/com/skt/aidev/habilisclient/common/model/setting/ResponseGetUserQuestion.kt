/*
 * Describes one question by id, content, answer count and an activeYesno string, with every field
 * nullable.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetUserQuestion(
        val activeYesno: String? = null,
        val answerCount: Int? = null,
        val questionContent: String? = null,
        val questionId: String? = null
)
