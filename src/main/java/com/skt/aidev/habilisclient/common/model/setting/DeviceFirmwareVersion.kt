/*
 * Firmware release record: versionNumber is required, other fields default to null;
 * forceUpdateYesno stays a raw String.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class DeviceFirmwareVersion(
    val versionNumber: String,
    val checksum: String? = null,
    val downloadUrl: String? = null,
    val forceUpdateYesno: String? = null,
    val manufacturerName: String? = null,
    val releaseDescription: String? = null,
    val releaseStatus: String? = null
)
