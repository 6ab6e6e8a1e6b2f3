/*
 * Only inputWord is required; output URL, output word and rank may stay null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestTranslation(
    val inputWord: String,
    val outputUrl : String? = null,
    val outputWord: String? = null,
    val rank : Int? = null
)
