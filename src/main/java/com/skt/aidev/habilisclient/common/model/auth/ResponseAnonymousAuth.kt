/*
 * Response with required device and user ids; every token, member field and the server time may be
 * absent, so each defaults to null and needs a null check.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseAnonymousAuth(
    val deviceId: String,
    val userId: String,
    val access_token: String? = null,
    val aicloudAuthenticationToken: String? = null,
    val deviceRefreshToken: String? = null,
    val memberId: String? = null,
    val serverCurrentTimeMillis: Long? = null,
    val userMemberType: String? = null
)
