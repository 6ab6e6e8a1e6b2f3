/*
 * Holds one voice sentence and its category: titles, orders, new flags, tag start and end times
 * and two Yn flags.
 */
package com.skt.aidev.habilisclient.common.model.setting

import java.sql.Timestamp

/**
 * Every field is nullable with a null default, so any subset may be given.
 */
data class VoiceSentenceV2(
    val categoryContent: String? = null,
    val categoryId: String? = null,
    val categoryNew: Boolean? = null,
    val categoryOrder: Int? = null,
    val categoryTagEnd: Timestamp? = null,
    val categoryTagStart: Timestamp? = null,
    val categoryTitle: String? = null,
    val useAppYn: String? = null,
    val useServiceYn: String? = null,
    val voiceOrder: Int? = null,
    val voiceSentenceId: String? = null,
    val voiceSentenceNew: Boolean? = null,
    val voiceTagEnd: Timestamp? = null,
    val voiceTagStart: Timestamp? = null,
    val voiceTitle: String? = null
)
