/*
 * Wraps a nullable array of question entries, each carrying its own answers.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUpdateMyQnA(val myQnAQuestionList: Array<RequestQuestionAndAnswer>? = null)
