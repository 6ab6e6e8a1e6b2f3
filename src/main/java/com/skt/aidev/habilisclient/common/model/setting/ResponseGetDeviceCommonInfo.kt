/*
 * Holds a device's common settings: application, firmware, OS and SDK versions, model and type
 * code, OTA and recording options, and the server's current time.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Every property is nullable with a null default, so any value not supplied stays null. The Yesno
 * fields are typed String, and only serverCurrentTimeMillis is numeric (Long).
 */
data class ResponseGetDeviceCommonInfo(
    val deviceApplicationVersion : String? = null,
    val deviceFirmwareVersion : String? = null,
    val deviceModelName : String? = null,
    val deviceOSVersion : String? = null,
    val deviceSdkVersion : String? = null,
    val deviceTypeCode : String? = null,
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
    val wakeupFilterYesno : String? = null
)
