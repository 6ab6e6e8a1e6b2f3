/*
 * Holds the values for creating a user device: type code, unique id and user id are required, and
 * every other field defaults to null when omitted.
 */
package com.skt.aidev.habilisclient.common.model.auth

internal data class RequestCreateUserDevice(
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val userId: String,
    val deviceId: String? = null,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null,
    val deviceLocationValue: String? = null,
    val deviceNickName: String? = null,
    val deviceRefreshToken: String? = null,
    val deviceState: String? = null,
    val sharedDeviceYesno: String? = null,
    val userExternalId: String? = null,
)
