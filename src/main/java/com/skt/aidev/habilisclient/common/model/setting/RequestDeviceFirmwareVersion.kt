/*
 * Carries a firmware version number as a required, non-null string.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestDeviceFirmwareVersion(
    val versionNumber: String
)
