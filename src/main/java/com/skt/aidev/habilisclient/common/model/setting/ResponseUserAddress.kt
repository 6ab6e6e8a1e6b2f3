/*
 * Carries a user's address fields, name and phone number, plus a nested DeliveryUserStore; every
 * property is nullable and defaults to null, so any may be omitted when constructing it.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseUserAddress(
    val administrativeDistrictCode: String? = null,
    val buildingNumber: String? = null,
    val deliveryUserStore: DeliveryUserStore? = null,
    val detailAddress: String? = null,
    val jibunAddress: String? = null,
    val roadAddress: String? = null,
    val roadManagementSerialNumber: String? = null,
    val userAddressId: String? = null,
    val userName: String? = null,
    val userPhoneNumber: String? = null,
    val zipNumber: String? = null
)
