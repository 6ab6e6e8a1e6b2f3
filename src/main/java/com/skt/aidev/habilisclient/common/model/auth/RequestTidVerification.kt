/*
 * Wraps a single client secret string as a verification request.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestTidVerification(
    val clientSecret: String,
)
