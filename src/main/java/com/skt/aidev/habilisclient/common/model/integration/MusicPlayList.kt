/*
 * One page of songs with paging state and total track count, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class MusicPlayList(
    val currentPage: Int? = null,
    val hasMorePages: Boolean? = null,
    val numOfTotalTracks: Int? = null,
    val songs: Array<ResponseSong>? = null,
)
