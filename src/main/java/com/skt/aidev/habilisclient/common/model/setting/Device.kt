/*
 * Holds a device settings snapshot: volume levels with their bounds, battery amount and on/off
 * switches kept as strings.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Every field defaults to null, so any subset may be given.
 */
data class Device
    (
    val alarmMaxVolumeLevel: Int? = null,
    val alarmMinVolumeLevel: Int? = null,
    val alarmVolumeLevel: Int? = null,
    val batteryAmount: Int? = null,
    val bluetoothOnOff: String? = null,
    val extra: Any? = null,
    val maxVolumeLevel: Int? = null,
    val micOnOff: String? = null,
    val minVolumeLevel: Int? = null,
    val moodLightOnOff: String? = null,
    val otaTtsOnOff: String? = null,
    val volumeButtonValue: Int? = null,
    val volumeLevel: Int? = null
)
