/*
 * Holds one chart entry's song, artist, album and rank details. Every field is nullable and
 * defaults to null, so partly filled entries can be built; the artists array compares by reference
 * in equals.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class MelonChartSong(
    val songId: String? = null,
    val songName: String? = null,
    val artists: Array<MelonChartArtists>? = null,
    val albumId: String? = null,
    val albumName: String? = null,
    val albumImg: String? = null,
    val albumImage: String? = null,
    val currentRank: String? = null,
    val playTime: String? = null,
    val issueDate: String? = null,
    val isTitleSong: Boolean? = null,
    val isAdult: Boolean? = null,
    val isFree: Boolean? = null,
    val isService: Boolean? = null,
)
