/*
 * Requires a device id; useYesno is an optional string that defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestDeliverySetting(
    val deviceId: String,
    val useYesno: String? = null
)
