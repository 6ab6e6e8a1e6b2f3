/*
 * Carries a device's settings as nullable strings that each default to null, so an instance can be
 * built with any subset of the fields present.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceSettingSynchronize (
    val deviceBluetoothActiveYesno: String?=null,
    val deviceBluetoothConnectYesno: String?=null,
    val deviceMicrophoneActiveYesno: String?=null,
    val deviceMoodLightActiveYesno: String?=null,
    val deviceMoodLightBrigthnessLevel: String?=null,
    val deviceMoodLightColorCustomizeValue: String?=null,
    val deviceMoodLightColorValue: String?=null,
    val deviceVolumeLvl: String?=null
)
