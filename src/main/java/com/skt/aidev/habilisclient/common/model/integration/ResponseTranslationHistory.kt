/*
 * Holds one history record of an input word, its output word and URL, rank and user; every field
 * is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseTranslationHistory(
    val historyDate: String? = null,
    val historySequenceNumber: Int? = null,
    val inputWord: String? = null,
    val outputUrl: String? = null,
    val outputWord: String? = null,
    val rank: Int? = null,
    val userId: String? = null
)
