/*
 * Holds a Bluetooth activity flag with device and user ids, all nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseBluetoothSynchronize(
    val deviceBluetoothActiveYesno: String? = null,
    val deviceId: String? = null,
    val userId: String? = null
)
