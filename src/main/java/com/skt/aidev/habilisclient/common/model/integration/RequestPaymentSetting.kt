package com.skt.aidev.habilisclient.common.model.integration

/**
 * deviceId is required; useYesno defaults to null when not given.
 */
data class RequestPaymentSetting(
    /**
     * 단말 ID
     */
    val deviceId: String,

    /**
     * 간편결제 사용 여부
     */
    val useYesno: String? = null,
)
