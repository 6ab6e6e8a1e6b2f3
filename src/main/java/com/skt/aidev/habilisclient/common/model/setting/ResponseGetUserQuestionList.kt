/*
 * Wraps a nullable array of questions, and equality checks the array reference only.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetUserQuestionList(
        val myQnAQuestionList: Array<ResponseGetUserQuestion>? = null
)
