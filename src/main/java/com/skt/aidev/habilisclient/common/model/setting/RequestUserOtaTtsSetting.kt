/*
 * Pairs an optional device id with an optional OTA TTS flag.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserOtaTtsSetting(
    val deviceId: String? = null,
    val useOtaTts: Boolean? = null
)
