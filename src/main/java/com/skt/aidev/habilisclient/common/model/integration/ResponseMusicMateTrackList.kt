/*
 * One page of tracks with paging state, shaped like the theme list.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateTrackList (
    val currentPage: Int? = null,
    val hasMorePages: Boolean? = null,
    val numOfTotalTracks: Int? = null,
    val songs: Array<ResponseMusicMateTrack>? = null
)
