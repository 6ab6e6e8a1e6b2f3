/*
 * Pages ResponseWiki items with the same nullable paging fields.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Because content is an Array, the generated equals and hashCode compare it by reference.
 */
data class PageResponseWiki_(
    val content: Array<ResponseWiki>? = null,
    val first: Boolean? = null,
    val last: Boolean? = null,
    val number: Int? = null,
    val numberOfElements: Int? = null,
    val size: Int? = null,
    val sort: Sort? = null,
    val totalElements: Long? = null,
    val totalPages: Int? = null
)
