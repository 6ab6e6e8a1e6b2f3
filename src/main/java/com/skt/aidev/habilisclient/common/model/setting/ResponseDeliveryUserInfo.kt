/*
 * Holds a delivery user's name, phone number and address parts plus a nested DeliveryUserStore;
 * every field defaults to null, so any of them may be absent.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeliveryUserInfo(
    val administrativeDistrictCode: String?=null,
    val buildingNumber :String?=null,
    val deliveryUserStore :DeliveryUserStore?=null,
    val detailAddress :String?=null,
    val jibunAddress :String?=null,
    val roadAddress :String?=null,
    val roadManagementSerialNumber :String?=null,
    val userName :String?=null,
    val userPhoneNumber :String?=null,
    val zipNumber :String?=null
) {

}
