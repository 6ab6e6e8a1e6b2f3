/*
 * Carries one radio channel's streaming and link-refresh details as an immutable value, with every
 * property nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The refresh header and body stay JsonNode trees, while the refresh interval and issue time are
 * plain strings.
 */
data class ResponseRadioChannelStreamingInfoChild(
    val radioBroadcasterName: String? = null,
    val radioChannelId: String? = null,
    val radioChannelName: String? = null,
    val radioChannelSearchName: String? = null,
    val radioFrequency: String? = null,
    val radioMainLinkUrl: String? = null,
    val radioRefreshAuthInterval: String? = null,
    val radioRefreshLinkUrl: String? = null,
    val radioSubLinkUrl: String? = null,
    val radioUrlIssuedDateTime: String? = null,
    val refreshRequestBody: JsonNode? = null,
    val refreshRequestHeader: JsonNode? = null,
    val refreshRequestMethod: String? = null
)
