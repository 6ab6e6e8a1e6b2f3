/*
 * Carries a required device type code and OTP, with encryptedYesno defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestCreateExternalUser(
    val deviceTypeCode: String,
    val otp: String,
    val encryptedYesno : String? = null
)
