/*
 * Holds one product's details from a response: descriptive strings, integer counts and ids, an
 * ixList array of AudienContentIxList entries and an AudienResumeInfo in userIndexForContinue.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Each property defaults to null, so any absent field stays null.
 */
data class ResponseNuguAudienContentsInfo(
    val actor: String? = null,
    val author: String? = null,
    val ixList: Array<AudienContentIxList>? = null,
    val preListen: Int? = null,
    val prodId: Int? = null,
    val prodLikeCnt: Int? = null,
    val prodNm: String? = null,
    val prodType: String? = null,
    val publisher: String? = null,
    val rtSec: Int? = null,
    val story: String? = null,
    val synopsys: String? = null,
    val thumbImgUrl: String? = null,
    val userIndexForContinue: AudienResumeInfo? = null,
    val userLikeDay: String? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
