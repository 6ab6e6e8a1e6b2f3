/*
 * Holds a wake-up word with its name and two Yn flags, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class WakeupWord(
    val defaultYesno: String? = null,
    val useYesno: String? = null,
    val wakeupName: String? = null,
    val wakeupWord: String? = null
)
