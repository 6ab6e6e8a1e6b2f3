/*
 * Holds a numbered item together with its delivery order number, plus product text, image and page
 * URLs, type codes, an Int quantity and a Long price. Every field is nullable with a null default,
 * so any subset of fields can be constructed.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class DeliveryOrderItem(
    val deliveryOrderItemNumber: Int? = null,
    val deliveryOrderNumber: String? = null,
    val productDescription: String? = null,
    val productId: String? = null,
    val productImageUrl: String? = null,
    val productName: String? = null,
    val productOrderQuantity: Int? = null,
    val productPrice: Long? = null,
    val productSubCode: String? = null,
    val productType1: String? = null,
    val productType2: String? = null,
    val productUrl: String? = null
)
