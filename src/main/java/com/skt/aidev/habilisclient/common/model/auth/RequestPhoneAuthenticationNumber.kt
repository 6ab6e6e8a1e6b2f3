/*
 * Requires a phone authentication number; delivery, service type code and user id default to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

internal data class RequestPhoneAuthenticationNumber(
    val phoneAuthenticationNumber: String,
    val delivery: Boolean? = null,
    val serviceTypeCode: String? = null,
    val userId: String? = null,
)
