/*
 * Holds an optional array of connected device strings together with a nuguId.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseNuguUserDeviceStatus (
    val connectedDevices: Array<String>? = null,
    val nuguId: String? = null
)
