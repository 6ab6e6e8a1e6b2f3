package com.skt.aidev.habilisclient.common.model.setting

/**
 * 추천발화
 */
data class VoiceSentence(
    val availableAppOsList: Array<String>? = null,
    val availableDeviceTypeCodeList: Array<String>? = null,
    val voiceSentenceId: String? = null,
    val voiceTitle: String? = null
)
