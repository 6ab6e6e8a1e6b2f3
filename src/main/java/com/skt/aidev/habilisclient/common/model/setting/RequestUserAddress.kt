/*
 * Request value carrying a user's address and contact fields; each defaults to null, so callers
 * name only the fields they set.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserAddress(
    val administrativeDistrictCode: String? = null,
    val buildingNumber: String? = null,
    val detailAddress: String? = null,
    val jibunAddress: String? = null,
    val roadAddress: String? = null,
    val roadManagementSerialNumber: String? = null,
    val userName: String? = null,
    val userPhoneNumber: String? = null,
    val zipNumber: String? = null
)
