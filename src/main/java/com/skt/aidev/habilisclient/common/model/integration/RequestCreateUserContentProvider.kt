/*
 * Bundles an optional refresh token and session token, each null unless supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestCreateUserContentProvider(
    val refreshToken: String? = null,
    val sessionToken: String? = null
)
