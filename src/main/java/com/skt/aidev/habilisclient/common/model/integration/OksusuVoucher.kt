/*
 * Holds one voucher's details; every field is nullable with a null default, so any subset of
 * values can construct it.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OksusuVoucher(
    val description: String? = null,
    val isMonthlyPaid: Boolean? = null,
    val isSpecialOffer: Boolean? = null,
    val price: String? = null,
    val purchaseDate: String? = null,
    val voucherId: String? = null,
    val voucherName: String? = null,
)
