/*
 * Holds an authentication token and user id, each nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseUser(
    val aicloudAuthenticationToken: String? = null,
    val userId: String? = null
)
