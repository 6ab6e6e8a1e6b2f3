/*
 * Wraps one required string field read from a response.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseAnonymous(
    val anonymousYesno: String
)
