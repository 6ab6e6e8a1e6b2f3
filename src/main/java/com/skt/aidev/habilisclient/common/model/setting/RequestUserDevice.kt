/*
 * Request value describing a user's device; coordinates and the Bluetooth flag are strings, and
 * every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserDevice(
    val deviceBluetoothActiveYesno: String? = null,
    val deviceId: String? = null,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null,
    val deviceNickName: String? = null,
    val deviceWifiSsid: String? = null,
    val userId: String? = null,
)
