/*
 * Pairs an optional device status type with a nullable string value, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ControlDeviceStatus(
    val deviceStatusType: DeviceStatusType? = null,
    val value: String? = null
) {
    /**
     * Each constant carries a value string identical to its own name.
     */
    enum class DeviceStatusType(val value: String) {
        ALARM_VOLUME("ALARM_VOLUME"), BLUETOOTH("BLUETOOTH"), MIC("MIC"), MOODLIGHT("MOODLIGHT"), VOLUME("VOLUME"), BATTERY("BATTERY"), OTA_TTS("OTA_TTS")
    }
}
