/*
 * Requires an app link token; the encrypted MDN is optional and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestConnectWithAppLinkToken(
    val appLinkToken: String,
    val encryptedMdn: String? = null
)
