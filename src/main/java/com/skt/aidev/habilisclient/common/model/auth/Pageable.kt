/*
 * Paging details of a result page, with every field nullable and null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class Pageable(
    val offset: Long? = null,
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val paged: Boolean? = null,
    val sort: Sort? = null,
    val unpaged: Boolean? = null
)
