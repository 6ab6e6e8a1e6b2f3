/*
 * Describes one radio channel: names, images, frequency, stream links and per-user flags for
 * support, favorite and previous channel or schedule.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Even flags and the order number are nullable strings, defaulting to null.
 */
data class ResponseRadioChannelInfo(
    val orderSequenceNumber: String? = null,
    val radioBroadcastImgUrl: String? = null,
    val radioBroadcasterName: String? = null,
    val radioChannelId: String? = null,
    val radioChannelImgUrl: String? = null,
    val radioChannelName: String? = null,
    val radioFrequency: String? = null,
    val radioMainLinkUrl: String? = null,
    val radioSubLinkUrl: String? = null,
    val supportChannelYesno: String? = null,
    val userFavoriteYesno: String? = null,
    val userPreviousRadioChannelYesno: String? = null,
    val userPreviousRadioScheduleYesno: String? = null,
)
