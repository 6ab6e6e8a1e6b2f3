/*
 * Voucher details nested in ResponseOksusuToken; every field, price included, is a nullable
 * string.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOksusuVoucher (
    val description: String? = null,
    val price: String? = null,
    val purchaseDate: String? = null,
    val voucherId: String? = null,
    val voucherName: String? = null
)
