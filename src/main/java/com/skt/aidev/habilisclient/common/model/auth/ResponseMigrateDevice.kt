/*
 * Result of migrating a device: a single nullable refresh token, null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseMigrateDevice(
    val deviceRefreshToken: String? = null
)
