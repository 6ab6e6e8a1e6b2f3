/*
 * Holds one delivery order with its order number, status display name and colour, payment type,
 * ordered items, option items, prices and discounts, and store and user contact details. Every
 * property is nullable and defaults to null, so any subset may be absent.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Order-level amounts and rates are Strings, while product price and discount amounts are Longs,
 * so callers handle the two groups differently. The generated equals and hashCode compare the
 * Array properties by reference, not by their elements.
 */
data class ResponseDeliveryOrder(
    val contentsProviderTypeCode: String? = null,
    val deliveryOrderItemList: Array<DeliveryOrderItem>? = null,
    val deliveryOrderNumber: String? = null,
    val discountAmount: String? = null,
    val discountRate: String? = null,
    val optionItems: Array<ResponseCjoOrderUnitItem>? = null,
    val orderAmount: String? = null,
    val orderCreateDatetime: String? = null,
    val orderStatusCode: String? = null,
    val orderStatusColor: String? = null,
    val orderStatusName: String? = null,
    val paymentTypeCode: String? = null,
    val paymentTypeName: String? = null,
    val productCouponDiscountAmount: Long? = null,
    val productDescription: String? = null,
    val productMarkPrice: Long? = null,
    val productMileageDiscountAmount: Long? = null,
    val productName: String? = null,
    val productQuantity: String? = null,
    val productSktPointDiscountAmount: Long? = null,
    val storeName: String? = null,
    val storePhoneNumber: String? = null,
    val userAddress: String? = null,
    val userName: String? = null,
    val userPhoneNumber: String? = null
)
