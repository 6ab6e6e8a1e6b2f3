/*
 * Wraps one optional ttl, left null when built with no arguments.
 */
package com.skt.aidev.habilisclient.common.model.auth

internal data class RequestOtp(
    val ttl: Int? = null,
)
