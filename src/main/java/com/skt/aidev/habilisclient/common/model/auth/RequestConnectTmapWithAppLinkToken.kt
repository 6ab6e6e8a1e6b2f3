/*
 * Request model whose three string fields are all optional and default to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestConnectTmapWithAppLinkToken(
    val appLinkToken : String? = null,
    val deviceTypeCode: String? = null,
    val encryptedUserExternalId: String? = null
)
