/*
 * Holds one page of ResponseTranslationHistory items with its paging counters and sort, and every
 * field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class PageResponseTranslationHistory_(
    val content: Array<ResponseTranslationHistory>? = null,
    val first: Boolean? = null,
    val last: Boolean? = null,
    val number: Int? = null,
    val numberOfElements: Int? = null,
    val size: Int? = null,
    val sort: Sort? = null,
    val totalElements: Long? = null,
    val totalPages: Int? = null
)
