/*
 * Carries a stream URL, prelisten and continue flags stored as strings, and work date strings.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseNuguAudienStreamingPath (
    val idxForContinueSec: Int? = null,
    val isIdxForContinue: String? = null,
    val isPrelisten: String? = null,
    val streamUrl: String? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
