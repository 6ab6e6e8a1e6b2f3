/*
 * Result of linking a device; all three fields are nullable and default to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseLinkDevice(
    val deviceId: String? = null,
    val refreshToken: String? = null,
    val userId: String? = null,
)
