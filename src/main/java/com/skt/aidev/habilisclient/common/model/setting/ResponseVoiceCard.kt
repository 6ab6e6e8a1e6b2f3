/*
 * Describes a voice service card: its allowed OS and device type code lists, plus sample sentences
 * as both strings and VoiceSentence objects.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * The generated equals and hashCode compare these arrays by reference, not contents.
 */
data class ResponseVoiceCard(
        val applicationUrl: String? = null,
        val availableAppOsList: Array<String>? = null,
        val availableDeviceTypeCodeList: Array<String>? = null,
        val imageUrl: String? = null,
        val serviceId: String? = null,
        val serviceTitle: String? = null,
        val voiceSentenceList: Array<String>? = null,
        val voiceSentenceListInfo: Array<VoiceSentence>? = null
)
