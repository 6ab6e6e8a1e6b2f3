/*
 * Carries common device settings for wakeup, OTA, PCM upload and TTS codec; every field is
 * nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseUpdateDeviceCommonInfo(
    val internalWakeupYesno : String? = null,
    val maxRecodingTime : String? = null,
    val otaBatteryLevel : String? = null,
    val otaCheckTime : String? = null,
    val otaCheckWifiYesno : String? = null,
    val otaPeriod : String? = null,
    val otaTtsYesno : String? = null,
    val otaUrl : String? = null,
    val pcmUploadYesno : String? = null,
    val serverCurrentTimeMillis : Long? = null,
    val ttsCodec : String? = null,
    val wakeupFilterYesno : String? = null,
)
