/*
 * Holds three optional health flags; null keeps absent apart from false.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class DeviceHealthCheckResult(
    val alive: Boolean? = null,
    val health: Boolean? = null,
    val validToken: Boolean? = null
)
