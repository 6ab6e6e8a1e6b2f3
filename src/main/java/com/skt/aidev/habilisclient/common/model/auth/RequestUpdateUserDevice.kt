/*
 * Device update request; every field is required except the refresh token, which defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestUpdateUserDevice(
    val deviceId: String,
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val userId: String,
    val deviceRefreshToken: String? = null
)
