/*
 * Pairs a device id and menu type with an array of podcast episodes.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPodCastPlay(
    val deviceId: String,
    val menuType: String,
    val playEpisodeList : Array<PodCastEpisode>
)
