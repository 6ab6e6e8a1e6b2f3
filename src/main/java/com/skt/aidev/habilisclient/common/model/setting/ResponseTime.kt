/*
 * Carries a setting time's start, end and setting datetimes and codes, all nullable strings.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseTime (
    val endDatetime : String? = null,
    val settingDatetime : String? = null,
    val settingTimeStatusCode : String? = null,
    val settingTimeTypeCode : String? = null,
    val startDatetime : String? = null
)
