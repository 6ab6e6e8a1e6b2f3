package com.skt.aidev.habilisclient.common.model.customer

/**
 * 약관 요청 정보
 */
data class RequestUpdateExternalUserTerms(
    val agreementYesno: String? = null,
    val deviceId: String? = null,
    val deviceTypeCode: String? = null,
    val deviceUniqueId: String? = null,
    val termsAgreementVersion: String? = null,
    val termsTypeCode: String? = null,
    val userExternalId: String? = null
)
