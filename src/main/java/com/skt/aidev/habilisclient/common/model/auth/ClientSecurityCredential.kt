/*
 * Holds client code, id, name and secret, all optional and null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ClientSecurityCredential(
    val clientCode: String? = null,
    val clientId: String? = null,
    val clientName: String? = null,
    val clientSecret: String? = null,
)
