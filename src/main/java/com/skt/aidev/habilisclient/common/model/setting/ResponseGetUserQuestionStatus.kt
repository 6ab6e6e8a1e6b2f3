/*
 * Carries a single nullable useYesno string, which defaults to null when omitted.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetUserQuestionStatus(
        val useYesno: String? = null
)
