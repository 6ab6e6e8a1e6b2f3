/*
 * Holds one playlist song's album, artist and song fields; every field is nullable and defaults to
 * null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class PlaylistSong(
    val albumId: String? = null,
    val albumImage: String? = null,
    val albumName: String? = null,
    val artists: Array<Artist>? = null,
    val isService: Boolean? = null,
    val songId: String? = null,
    val songName: String? = null,
    val songSubId: String? = null,
)
