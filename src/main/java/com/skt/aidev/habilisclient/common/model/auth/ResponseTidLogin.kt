/*
 * Immutable value holding five required, non-null String tokens and identifiers, with data-class
 * equality and copy.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseTidLogin(
    val appAuthenticationToken: String,
    val authToken: String,
    val deviceAuthKey: String,
    val displayId: String,
    val userId: String
)
