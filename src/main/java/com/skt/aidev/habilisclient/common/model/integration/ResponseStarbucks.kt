/*
 * Holds user, token, card-status and minimum-balance data with optional card and receipt details.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The first five properties have no default and must be supplied; the remaining four default to
 * null.
 */
data class ResponseStarbucks (
    val contentsProviderAuthenticationToken: String,
    val hasCardYesno: String,
    val requireCardBalanceChargeYesno: String,
    val requiredCardMinBalance: Long,
    val userId: String,
    val cardInfo: Array<StarbucksCardInfo>? = null,
    val employeeNumber: String? = null,
    val receiptNumber: String? = null,
    val receiptType: String? = null
)
