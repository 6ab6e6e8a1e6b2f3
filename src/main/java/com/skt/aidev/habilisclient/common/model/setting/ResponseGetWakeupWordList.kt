/*
 * Pairs a nullable defaultWakeupWord string with a nullable array of WakeupWord entries.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetWakeupWordList(
    val defaultWakeupWord: String? = null,
    val wakeupWordList: Array<WakeupWord>? = null
)
