/*
 * Holds an action status and deviceId, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestPutDeviceBluetoothResult(
    val actionStatus: String? = null,
    val deviceId: String? = null,
)
