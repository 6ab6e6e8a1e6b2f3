/*
 * Groups a device type code, MAC address and stbId, each nullable with a null default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseBtvDeviceInfo (
    val deviceTypeCode: String? = null,
    val macAddr: String? = null,
    val stbId: String? = null
)
