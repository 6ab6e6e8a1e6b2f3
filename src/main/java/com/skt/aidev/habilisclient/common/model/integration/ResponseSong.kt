/*
 * Holds one song's album, artist, rank, flag and play-time details as an immutable value.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Every property defaults to null, so callers may supply any subset, including none.
 */
data class ResponseSong (
    val albumId: String? = null,
    val albumImg: String? = null,
    val albumName: String? = null,
    val artists: Array<Artist>? = null,
    val currentRank: String? = null,
    val isAdult: Boolean? = null,
    val isFree: Boolean? = null,
    val isService: Boolean? = null,
    val playTime: String? = null,
    val songId: String? = null,
    val songName: String? = null
)
