/*
 * Describes a device's type and unique id, optionally with its app version list and firmware
 * version.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestDeviceReleaseVersion (
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val deviceAppVersionList: Array<RequestDeviceAppVersion>? = null,
    val deviceFirmwareVersion: RequestDeviceFirmwareVersion? = null
)
