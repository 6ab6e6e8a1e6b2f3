/*
 * Carries one music track's details; every field is nullable and defaults to null, so any subset
 * can be set.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Equality compares the artists arrays by reference, not by their element contents.
 */
data class RequestResponseMusicTrack(
    val songId : String? = null,
    val songName : String? = null,
    val artists : Array<Artist>? = null,
    val albumId : String? = null,
    val albumName : String? = null,
    val albumImg : String? = null,
    val currentRank : String? = null,
    val playTime : String? = null,
    val issueDate : String? = null,
    val isTitleSong : Boolean? = null,
    val isAdult : Boolean? = null,
    val isFree : Boolean? = null,
    val isService : Boolean? = null
)
