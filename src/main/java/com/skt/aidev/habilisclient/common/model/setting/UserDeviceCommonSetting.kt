/*
 * Holds per-user, per-device setting flags as nullable strings; every field defaults to null, so
 * callers can set any subset of them.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class UserDeviceCommonSetting(
    val cjoRecordPaymentUseYesno: String? = null,
    val deliveryOrderUseYesno: String? = null,
    val deviceId: String? = null,
    val openMarketRecordPaymentUseYesno: String? = null,
    val skStoaRecordPaymentUseYesno: String? = null,
    val userId: String? = null,
)
