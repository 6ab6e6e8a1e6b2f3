/*
 * Holds an auto-pay info response as ten optional strings, each defaulting to null so a payload
 * missing any field still builds.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Both Yesno flags are strings rather than Booleans, so callers compare text.
 */
data class ResponseOpenMarket11stAutoPayInfo(
    val deliveryUrl: String? = null,
    val ordAddr: String? = null,
    val ordNm: String? = null,
    val ordPrtblNo: String? = null,
    val ordTlphn: String? = null,
    val paymentUrl: String? = null,
    val returnUrl: String? = null,
    val stlType: String? = null,
    val userAuthenticationYesno: String? = null,
    val userRecordPaymentUseYesno: String? = null,
)
