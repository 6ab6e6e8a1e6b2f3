/*
 * Holds a delivery user's name, phone number, address parts and a nested DeliveryUserStore; every
 * property is nullable and stays null unless given.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseDeliveryUserInfo(
    val administrativeDistrictCode: String? = null,
    val buildingNumber: String? = null,
    val deliveryUserStore: DeliveryUserStore? = null,
    val detailAddress: String? = null,
    val jibunAddress: String? = null,
    val roadAddress: String? = null,
    val roadManagementSerialNumber: String? = null,
    val userName: String? = null,
    val userPhoneNumber: String? = null,
    val zipNumber: String? = null
)
