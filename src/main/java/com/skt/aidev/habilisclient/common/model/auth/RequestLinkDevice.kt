/*
 * Carries a device type code, unique id and user id, each required.
 */
package com.skt.aidev.habilisclient.common.model.auth

internal data class RequestLinkDevice(
    val deviceTypeCode: String,
    val deviceUniqueId : String,
    val userId: String
)
