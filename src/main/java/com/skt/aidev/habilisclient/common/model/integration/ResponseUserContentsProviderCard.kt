/*
 * Holds a user's contents-provider card as an immutable value. All properties default to null, and
 * the card content is typed Any, so readers must check its type.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseUserContentsProviderCard(
    val aicloudAuthenticationToken: String? = null,
    val contentsProviderCardContent: Any? = null,
    val contentsProviderId: String? = null,
    val contentsProviderTypeCode: String? = null,
    val contentsProviderYesno: String? = null,
    val lastModifiedDate: String? = null,
    val userId: String? = null
)
