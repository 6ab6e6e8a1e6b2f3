/*
 * Carries one access token string, null unless passed when constructed.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseZoommaToken(
    val accessTokenString: String? = null
)
