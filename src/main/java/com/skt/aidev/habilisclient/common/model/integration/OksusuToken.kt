/*
 * Holds access and refresh tokens with an expiry time and expired and valid flags, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

import java.time.LocalDateTime

data class OksusuToken(
    val accessToken: String? = null,
    val expireDateTime: LocalDateTime? = null,
    val expired: Boolean? = null,
    val refreshToken: String? = null,
    val valid: Boolean? = null,
)
