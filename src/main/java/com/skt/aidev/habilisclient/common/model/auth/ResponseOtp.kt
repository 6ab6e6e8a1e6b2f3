/*
 * One-time password and its LocalDateTime expiry, both nullable and null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

import java.time.LocalDateTime

data class ResponseOtp(
    val expireDate: LocalDateTime? = null,
    val otp: String? = null,
)
