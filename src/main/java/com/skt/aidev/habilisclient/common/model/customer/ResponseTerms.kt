/*
 * Holds one terms record whose properties are all nullable Strings defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.customer

/**
 * Data-class equality compares all eleven properties, including the full termsContent text.
 */
data class ResponseTerms(
    val actionDatetime: String? = null,
    val agreementYesno: String? = null,
    val mandatoryAgreementYesno: String? = null,
    val termsAgreementVersion: String? = null,
    val termsAttributeCode: String? = null,
    val termsContent: String? = null,
    val termsCurrentVersion: String? = null,
    val termsId: String? = null,
    val termsLocationCode: String? = null,
    val termsName: String? = null,
    val termsTypeCode: String? = null,
)
