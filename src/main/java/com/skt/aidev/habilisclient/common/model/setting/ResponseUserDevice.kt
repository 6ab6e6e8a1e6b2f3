/*
 * Holds one user device record as a flat, immutable value covering identity, authentication token,
 * location, Wi-Fi, firmware version and server time.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Every property is nullable and defaults to null, so a value can be built from any subset of
 * fields and readers must null-check each one.
 */
data class ResponseUserDevice(
    val aicloudAuthenticationToken: String? = null,
    val deviceBluetoothActiveYesno: String? = null,
    val deviceId:String? = null,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null,
    val deviceLocationValue: String? = null,
    val deviceNickName: String? = null,
    val deviceWifiSsid: String? = null,
    val firmwareReleaseVersionNumber: String? = null,
    val multiDeviceYesno: String? = null,
    val serverCurrentTimeMillis: Long? = null,
    val userExternalId: String? = null,
    val userId: String? = null
)
