/*
 * Carries login token data such as access and refresh tokens, expiresIn as a Long, ids and state,
 * each nullable with a null default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestOksusuLogin(
    val accessToken: String? = null,
    val expiresIn: Long? = null,
    val id: String? = null,
    val muserNum: String? = null,
    val refreshToken: String? = null,
    val state: String? = null,
)
