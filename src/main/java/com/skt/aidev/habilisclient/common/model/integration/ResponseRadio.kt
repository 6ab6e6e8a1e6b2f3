/*
 * Carries radio stream links and the method, header and body of a link refresh request.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * All fields default to null when absent.
 */
data class ResponseRadio(
    val radioMainLinkUrl: String? = null,
    val radioRefreshAuthInterval: String? = null,
    val radioRefreshLinkUrl: String? = null,
    val radioSubLinkUrl: String? = null,
    val radioUrlIssuedDateTime: String? = null,
    val refreshRequestBody: JsonNode? = null,
    val refreshRequestHeader: JsonNode? = null,
    val refreshRequestMethod: String? = null,
)
