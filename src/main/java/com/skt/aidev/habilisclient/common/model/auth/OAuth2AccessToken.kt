package com.skt.aidev.habilisclient.common.model.auth

import java.time.LocalDateTime

/**
   * OAuth2AccessToken
   */

data class OAuth2AccessToken (

    val expiresAt: LocalDateTime? = null,

    val issuedAt: LocalDateTime? = null,

    val scopes: Array<String>? = null,

    val tokenType: TokenType? = null,

    val tokenValue: String? = null

)
