/*
 * Pairs a non-null authentication token with a non-null user id value.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseUserTokenRefresh(
    val aicloudAuthenticationToken: String,
    val userId: String
)
