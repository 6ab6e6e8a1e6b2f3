/*
 * Holds product details whose price is a String, unlike the Long price in DeliveryOrderItem. Every
 * field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class DeliveryProduct(
    val deliveryProductId: String? = null,
    val productContents: String? = null,
    val productDescription: String? = null,
    val productImageUrl: String? = null,
    val productName: String? = null,
    val productPrice: String? = null,
    val productTypeCode: String? = null,
)
