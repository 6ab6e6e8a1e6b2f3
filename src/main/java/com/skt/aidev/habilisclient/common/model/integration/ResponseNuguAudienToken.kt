/*
 * Token response holding the token and its expiry; both are nullable and default to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseNuguAudienToken (
    val token: String? = null,
    val tokenExpireDt: String? = null
)
