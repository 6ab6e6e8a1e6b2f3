/*
 * Page size, current page, total count and Juso entries, each nullable with a null default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseAddress (
    val countPerPage: Int? = null,
    val currentPage: Int? = null,
    val juso: Array<Juso>? = null,
    val totalCount: Int? = null
)
