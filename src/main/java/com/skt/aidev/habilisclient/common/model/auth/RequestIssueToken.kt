/*
 * Carries a device id, refresh token and user id, all required.
 */
package com.skt.aidev.habilisclient.common.model.auth

internal data class RequestIssueToken(
    val deviceId: String,
    val refreshToken: String,
    val userId: String
)
