/*
 * Data class pairing an optional array of app versions with an optional firmware version.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceReleaseVersion(
    val deviceAppVersionList: Array<DeviceAppVersion>? = null,
    val deviceFirmwareVersion: DeviceFirmwareVersion? = null
)
