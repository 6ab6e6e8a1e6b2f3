/*
 * Wraps an optional array of wakeup word update results, null by default.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseUpdateUserWakeupWordAll(
    val wakeupResultList : Array<ResponseUpdateWakeupWord>? = null
)
