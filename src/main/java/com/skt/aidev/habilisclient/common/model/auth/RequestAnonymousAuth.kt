/*
 * Immutable value holder for the device and user fields of an anonymous-auth request.
 */
package com.skt.aidev.habilisclient.common.model.auth

/**
 * Only the first three fields are required; the other seven default to null.
 */
data class RequestAnonymousAuth(
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val userExternalId: String,
    val deviceModelName: String? = null,
    val deviceRefreshToken: String? = null,
    val deviceUniqueIdEncYesno : String? = null,
    val encryptedYesno : String? = null,
    val userTokenIssueAllowedYesno : String? = null,
    val deviceSwVersion: String? = null,
    val deviceHwVersion: String? = null
)
