/*
 * Data class of four nullable string settings for payment and delivery use, each defaulting to
 * null when not supplied.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceSetting(
    val cjoPaymentUseYesno: String? = null,
    val deliveryUseYesno: String? = null,
    val paymentUseYesno: String? = null,
    val skStoaPaymentUseYesno: String? = null
)
