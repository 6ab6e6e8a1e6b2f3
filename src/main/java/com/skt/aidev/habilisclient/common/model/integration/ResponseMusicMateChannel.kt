/*
 * Describes one channel with nine fields; every field is nullable and defaults to null, so an
 * instance can be built from any subset of them.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateChannel(

    val albumId: String? = null,
    val albumImg: String? = null,
    val albumName: String? = null,
    val channelCreator: String? = null,
    val channelId: String? = null,
    val channelName: String? = null,
    val durationInMinutes: Int? = null,
    val numOfTracks: Int? = null,
    val updateDateTime: String? = null
)
