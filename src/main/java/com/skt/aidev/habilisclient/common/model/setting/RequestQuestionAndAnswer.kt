/*
 * Bundles one question with an array of RequestUserAnswer entries; every field is optional and
 * defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestQuestionAndAnswer(
    val actionType: String? = null,
    val activeYesno: String? = null,
    val myQnAAnswerList: Array<RequestUserAnswer>? = null,
    val questionContent: String? = null,
    val questionId: String? = null
)
