/*
 * Holds a wakeupName and wakeupWord pair as nullable strings, defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetWakeupWord(
        val wakeupName: String? = null,
        val wakeupWord: String? = null
)
