/*
 * Optional client id, secret and redirect URI array; data class equality compares the array by
 * reference, not by contents.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseClient(
    val clientId: String? = null,
    val clientSecret: String? = null,
    val registeredRedirectUri: Array<String>? = null
)
