/*
 * Wraps a nullable array of voice sentence categories, null by default.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseGetServiceGuideVoiceSentenceCategories(
    val voiceSentenceCategoryList: Array<VoiceSentenceCategory>? = null
)
