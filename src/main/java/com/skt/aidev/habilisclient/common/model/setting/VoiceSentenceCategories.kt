package com.skt.aidev.habilisclient.common.model.setting

/**
 * 추천발화 카테고리 목록
 */
data class VoiceSentenceCategories(
    val categories: Array<VoiceSentenceCategory>? = null
)
