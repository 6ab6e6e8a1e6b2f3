/*
 * Holds four nullable keyword fields that all default to null when absent.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseKeyword (
    val content : String? = null,
    val keywordId : String? = null,
    val keywordOrder : Int? = null,
    val keywordType : String? = null,
)
