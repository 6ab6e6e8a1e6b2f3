/*
 * Carries two nullable strings: cookie contents and a content-provider user ID.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMelonAuth (
    val contentsProviderCookieContents: String? = null,
    val contentsProviderUserId: String? = null
)
