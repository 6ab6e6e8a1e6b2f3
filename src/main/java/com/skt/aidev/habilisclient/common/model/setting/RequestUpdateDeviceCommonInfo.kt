/*
 * Collects device version and model details; only deviceId is required, so every other field may
 * be left null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUpdateDeviceCommonInfo(
    val deviceId: String,
    val deviceApplicationVersion: String? = null,
    val deviceFirmwareVersion: String? = null,
    val deviceModelName: String? = null,
    val deviceOSVersion: String? = null,
    val deviceSdkVersion: String? = null
)
