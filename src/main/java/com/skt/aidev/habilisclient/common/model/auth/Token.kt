/*
 * Holds an authentication token together with the device, location, account and service details
 * that come with it, as one immutable value.
 */
package com.skt.aidev.habilisclient.common.model.auth

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so callers can set any subset by name; equals,
 * hashCode and copy cover all of them.
 */
data class Token(
    val additional: Map<String, Serializable>? = null,
    val anonymous: Boolean? = null,
    val appKey: String? = null,
    val attributes: Map<String, String>? = null,
    val clientId: String? = null,
    val deviceId: String? = null,
    val deviceModelName: String? = null,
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
    val pocModelTypeCode: String? = null,
    val pocStatus: String? = null,
    val serviceId: String? = null,
    val token: String? = null,
    val uniqueId: String? = null,
    val userId: String? = null
)
