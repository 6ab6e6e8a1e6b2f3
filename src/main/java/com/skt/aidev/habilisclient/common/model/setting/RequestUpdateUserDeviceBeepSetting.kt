/*
 * Holds a device id and three beep settings as nullable strings, all defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUpdateUserDeviceBeepSetting(
    val deviceId: String? = null,
    val responseFailBeepYesno: String? = null,
    val responseSuccessBeepYesno: String? = null,
    val wakeupBeepYesno: String? = null
)
