/*
 * Holds one delivery user coupon record as nullable strings; each field defaults to null, so any
 * value left unset stays null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseDeliveryUserCoupon(
    val contentsProviderTypeCode: String? = null,
    val couponCreateDatetime: String? = null,
    val couponDescription: String? = null,
    val couponEndDate: String? = null,
    val couponName: String? = null,
    val couponStartDate: String? = null,
    val deliveryUserCouponId: String? = null,
    val useYesno: String? = null
)
