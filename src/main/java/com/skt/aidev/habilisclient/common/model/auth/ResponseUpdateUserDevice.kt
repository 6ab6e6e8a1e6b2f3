/*
 * User-device update result; the auth token and multi-device flag are optional and default to
 * null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseUpdateUserDevice(
    val deviceId: String,
    val firmwareReleaseVersionNumber: String,
    val serverCurrentTimeMillis: Long,
    val userId: String,
    val authToken: String? = null,
    val multiDeviceYesno: String? = null
)
