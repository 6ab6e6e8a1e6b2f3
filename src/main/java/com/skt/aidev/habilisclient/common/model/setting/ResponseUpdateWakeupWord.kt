/*
 * Holds device and user fields for a wakeup-word update result; every property is nullable and
 * defaults to null, so any may be omitted.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseUpdateWakeupWord(
    val deviceId: String? = null,
    val deviceNickName: String? = null,
    val deviceUniqueId: String? = null,
    val successYesno: String? = null,
    val userId: String? = null
)
