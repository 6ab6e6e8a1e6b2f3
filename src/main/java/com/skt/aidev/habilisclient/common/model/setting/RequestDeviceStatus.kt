/*
 * Wraps one optional Device value, which defaults to null when omitted.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestDeviceStatus (
    val device: Device? = null
)
