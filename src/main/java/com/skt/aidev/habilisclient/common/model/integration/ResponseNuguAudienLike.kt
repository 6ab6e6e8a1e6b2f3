/*
 * Holds prodLikeCnt plus workStartDate and workEndDate strings, all defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseNuguAudienLike(
    val prodLikeCnt: Int? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
