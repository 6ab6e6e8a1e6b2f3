package com.skt.aidev.habilisclient.common.model.setting

/**
 * 추천발화 카테고리
 */
data class VoiceSentenceCategory(
    val categoryContent: String? = null,
    val categoryId: String? = null,
    val categoryTitle: String? = null,
    val new: Boolean? = null,
    val voiceSentences: Array<ResponseVoiceSentence>? = null
)
