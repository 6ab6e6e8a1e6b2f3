/*
 * Carries one nullable agreement answer, kept as a raw string.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseExternalUserTerms(
    val agreementYesno: String? = null
)
