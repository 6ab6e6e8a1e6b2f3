/*
 * Describes one app release for a device, identified by package name and version name.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Only packageName and versionName must be given; every other field defaults to null.
 */
data class DeviceAppVersion
    (
    val packageName: String,
    val versionName: String,
    val appName: String? = null,
    val downloadUrl: String? = null,
    val forceUpdateYesno: String? = null,
    val minFirmwareVersionNumber: String? = null,
    val notificationYesno: String? = null,
    val releaseDescription: String? = null,
    val releaseStatus: String? = null,
    val versionCode: String? = null
)
