/*
 * Wraps one nullable user-agent string, which is null when the value is absent.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMelonUserAgent (
    val userAgent: String? = null
)
