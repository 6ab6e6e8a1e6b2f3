/*
 * Holds three required flags: alive, health and validToken.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class DeviceHealthCheckResult(
    val alive: Boolean,
    val health: Boolean,
    val validToken: Boolean,
)
