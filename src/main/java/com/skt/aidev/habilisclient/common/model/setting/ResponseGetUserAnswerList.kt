/*
 * Wraps a nullable array of answers, and data-class equality compares that array by reference.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetUserAnswerList(
        val myQnAAnswerList: Array<ResponseGetUserAnswer>? = null
)
