/*
 * Carries a token response: the token, its lifetime in seconds, and device, user, service and
 * location details.
 */
package com.skt.aidev.habilisclient.common.model.auth

/**
 * Every property is nullable with a null default, so any subset can be set and callers must check
 * each for null.
 */
data class ResponseToken(
    val additional: JsonNode? = null,
    val anonymous: Boolean? = null,
    val appKey: String? = null,
    val attributes: Map<String, String>? = null,
    val clientId: String? = null,
    val deviceId: String? = null,
    val deviceTypeCd: String? = null,
    val deviceTypeId: String? = null,
    val deviceUniqueId: String? = null,
    val expiresInSecond: Long? = null,
    val issueDate: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val mobileOsCd: String? = null,
    val nuguDeviceTypeCd: String? = null,
    val pocEnabled: Boolean? = null,
    val pocId: String? = null,
    val serviceId: String? = null,
    val token: String? = null,
    val uniqueId: String? = null,
    val userId: String? = null
)
