/*
 * Login result pairing an auth token with device and user IDs.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseType2Login(
    val authToken: String,
    val deviceId: String,
    val userId: String
)
