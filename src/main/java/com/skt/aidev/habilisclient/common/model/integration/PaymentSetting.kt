/*
 * Wraps a single nullable string setting, useYesno, which defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class PaymentSetting(
    val useYesno: String? = null
)
