/*
 * Holds one terms record as an immutable value, with five required string fields and six optional
 * ones.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Only the first five parameters must be passed; the rest default to null, and equality and copy
 * cover all eleven.
 */
data class Term(
    val agreementYesno: String,
    val mandatoryAgreementYesno: String,
    val termsId: String,
    val termsName: String,
    val termsTypeCode: String,
    val actionDatetime: String? = null,
    val termsAgreementVersion: String? = null,
    val termsAttributeCode: String? = null,
    val termsContent: String? = null,
    val termsCurrentVersion: String? = null,
    val termsLocationCode: String? = null
)
