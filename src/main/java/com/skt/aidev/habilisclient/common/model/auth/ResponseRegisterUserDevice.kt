/*
 * Holds tokens, ids and two time values; every field is nullable and defaults to null, so callers
 * must check each one.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseRegisterUserDevice(
    val authToken: String? = null,
    val deviceId: String? = null,
    val expiresInSecond: Long? = null,
    val refreshToken: String? = null,
    val serverCurrentTimeMillis: Long? = null,
    val userId: String? = null
)
