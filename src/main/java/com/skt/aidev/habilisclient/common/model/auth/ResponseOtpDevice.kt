/*
 * Device tied to an OTP: its type code, unique id and external user id.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseOtpDevice(
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val userExternalId: String,
)
