/*
 * Wraps a nullable array of utterance-list responses, which is null by default.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseAllPocUtteranceList (
    val pocUtterances: Array<ResponsePocUtteranceList>? = null
)
