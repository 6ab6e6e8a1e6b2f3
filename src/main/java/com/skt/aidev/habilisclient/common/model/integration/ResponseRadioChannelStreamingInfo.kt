/*
 * Carries one radio channel's streaming details: names, frequency, main and sub stream links,
 * child channel entries, and the URL, interval, method, header and body used to refresh the link;
 * every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The generated equals and hashCode compare radioChannelInfoList by array reference, not by its
 * elements.
 */
data class ResponseRadioChannelStreamingInfo(
    val radioBroadcasterName: String? = null,
    val radioChannelId: String? = null,
    val radioChannelInfoList: Array<ResponseRadioChannelStreamingInfoChild>? = null,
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
