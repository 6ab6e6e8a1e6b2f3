/*
 * Groups a device's id, refresh token, type code, unique id and user id, none nullable.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseUserDevice(
    val deviceId: String,
    val deviceRefreshToken: String,
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val userId: String
)
