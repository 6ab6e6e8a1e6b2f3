/*
 * Terms agreement request: answer, version and skip flag, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class RequestUserTerms(
    val agreementYesno: String? = null,
    val skipUpdateTidTerm: Boolean? = null,
    val termsAgreementVersion: String? = null
)
