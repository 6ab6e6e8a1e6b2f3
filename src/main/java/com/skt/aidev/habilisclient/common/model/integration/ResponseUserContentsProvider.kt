/*
 * Holds one user's link to a contents provider as an immutable value: tokens, cookie content,
 * session id, and creator and modifier fields. Every property is a nullable String that defaults
 * to null, so any of them may be absent.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseUserContentsProvider(
    val constructorId: String? = null,
    val contentsProviderAuthenticationToken: String? = null,
    val contentsProviderCookieContents: String? = null,
    val contentsProviderId: String? = null,
    val contentsProviderSessionId: String? = null,
    val contentsProviderTypeCode: String? = null,
    val contentsProviderUserId: String? = null,
    val createDatetime: String? = null,
    val modifierId: String? = null,
    val modifyDatetime: String? = null,
    val userId: String? = null
)
