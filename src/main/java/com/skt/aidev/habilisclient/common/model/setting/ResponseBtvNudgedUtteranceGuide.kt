/*
 * Pairs a required list of guide entries with a required Long retry duration, neither with a
 * default.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseBtvNudgedUtteranceGuide(
    val data: List<BtvNudgedUtteranceGuideList>,
    val retryDuration: Long
)
