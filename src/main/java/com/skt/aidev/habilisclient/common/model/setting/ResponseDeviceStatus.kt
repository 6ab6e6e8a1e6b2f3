/*
 * Groups the device, health-check result and media objects; any of them may be null when absent.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceStatus (
    val device: Device?=null,
    val health: DeviceHealthCheckResult?=null,
    val music: Media?=null
)
