/*
 * Describes one track's album, artists, chart rank, play time and availability flags, all
 * nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The generated equals and hashCode compare the artists array by reference, not by its contents.
 */
data class ResponseMusicMateTrack (
    val albumId: String? = null,
    val albumImg: String? = null,
    val albumName: String? = null,
    val artists: Array<ResponseMusicMateArtist>? = null,
    val currentRank: String? = null,
    val isAdult: Boolean? = null,
    val isFree: Boolean? = null,
    val isService: Boolean? = null,
    val isTitleSong: Boolean? = null,
    val issueDate: String? = null,
    val playTime: String? = null,
    val songId: String? = null,
    val songName: String? = null
)
