/*
 * Pairs one screen id with the non-null list of utterances for that screen.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class BtvNudgedUtteranceGuideList(
    val screenId: String,
    val utteranceList: List<String>,
)
