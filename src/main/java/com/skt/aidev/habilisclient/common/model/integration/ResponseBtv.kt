/*
 * Pairs an optional authentication token with a user id, and both default to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseBtv (
    val contentsProviderAuthenticationToken: String? = null,
    val userId: String? = null
)
