/*
 * Carries a numeric code, a message, a provider, and the id, nickname and serial number of a
 * connected and a disconnected device; every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseFinanceBank (
    val code: Int? = null,
    val connectDeviceId: String? = null,
    val connectDeviceNickName: String? = null,
    val connectDeviceSerialNumber: String? = null,
    val disconnectDeviceId: String? = null,
    val disconnectDeviceNickName: String? = null,
    val disconnectDeviceSerialNumber: String? = null,
    val message: String? = null,
    val provider: String? = null
)
