/*
 * Holds a device state name and its value, both as plain strings.
 */
package com.skt.aidev.nugustb.device.model

data class DeviceStateInfo(
    val state: String,
    val value: String
) {
    override fun toString(): String {
        return "DeviceStateInfo(state=$state, value=$value)"
    }
}
