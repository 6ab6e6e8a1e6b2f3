/*
 * Holds an HTTP method and a URI, both optional and null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ClientSecurityAccessibleApi(
    val httpMethod: String? = null,
    val uri: String? = null,
)
