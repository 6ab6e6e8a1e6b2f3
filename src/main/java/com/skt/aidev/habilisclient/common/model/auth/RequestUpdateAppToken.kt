/*
 * Request body with only an optional app push token, null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestUpdateAppToken(
    val appPushToken: String? = null
)
