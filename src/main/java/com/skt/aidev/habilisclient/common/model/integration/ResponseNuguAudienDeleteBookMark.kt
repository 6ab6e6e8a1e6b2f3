/*
 * Holds markCnt plus workStartDate and workEndDate strings, all defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseNuguAudienDeleteBookMark(
    val markCnt: Int? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
