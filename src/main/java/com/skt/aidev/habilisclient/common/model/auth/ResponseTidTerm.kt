/*
 * Immutable pair of Strings, an agreement flag and its datetime, both kept unparsed.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseTidTerm(
    val tidRecepitAgreementDatetime: String,
    val tidRecepitAgreementYesno: String
)
