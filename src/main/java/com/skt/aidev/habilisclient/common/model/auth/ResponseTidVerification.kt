/*
 * Immutable holder for three required, non-null String fields, with equality and copy from the
 * data class.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseTidVerification(
    val encryptClientSecret: String,
    val nonceValue: String,
    val stateId: String
)
