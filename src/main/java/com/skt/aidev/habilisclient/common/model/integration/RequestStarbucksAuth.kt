/*
 * Holds an optional code and redirect URI, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestStarbucksAuth(
    val code : String? = null,
    val redirectUri : String? = null
)
