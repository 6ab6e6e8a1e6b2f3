/*
 * Holds an open-market auto-payment result as nullable strings; each field defaults to null, so
 * any subset of fields can be supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OpenMarketAutoPayInfo(
    val ordAddr: String? = null,
    val ordNm: String? = null,
    val ordPrtblNo: String? = null,
    val ordTlphn: String? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null,
    val returnUrl: String? = null,
    val stlType: String? = null,
    val userRecordPaymentUseYesno : String? = null
)
