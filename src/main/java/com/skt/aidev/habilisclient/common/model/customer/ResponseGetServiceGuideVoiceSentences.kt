/*
 * Holds an optional VoiceSentence array; data-class equality compares arrays by reference.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseGetServiceGuideVoiceSentences (
    val voiceSentenceList : Array<VoiceSentence>? = null,
)
