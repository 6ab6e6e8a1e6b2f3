/*
 * Pairs an optional device id and wakeup word, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserWakeupWord(
    val deviceId: String? = null,
    val wakeupWord: String? = null
)
