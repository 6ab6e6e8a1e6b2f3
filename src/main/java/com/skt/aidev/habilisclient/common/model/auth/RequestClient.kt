/*
 * Holds an optional array of registered redirect URIs, null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestClient(
    val registeredRedirectUri : Array<String>? = null
)
