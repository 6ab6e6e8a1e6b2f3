/*
 * Holds recently played playlist state, where only playCpType is required and every other property
 * defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The generated equals compares songs by array reference, not by contents.
 */
data class ResponseRecentMusicPlaylist(

    val playCpType: String,
    val empty: Boolean? = null,
    val notEmpty : Boolean? = null,
    val playSongId: String? = null,
    val playSongImageUrl: String? = null,
    val playSongSubId: String? = null,
    val playStatus: String? = null,
    val songs: Array<PlaylistSong>? = null)
