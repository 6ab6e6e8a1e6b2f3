/*
 * Holds a response made of an optional array of hot keywords plus work date strings.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseNuguAudienSearchHotKeywords (
    val keywordList: Array<AudienHotKeyword>? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
