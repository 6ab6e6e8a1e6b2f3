/*
 * Describes a media item by album, artists, image URLs, song ids, status and title; every field is
 * nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Media(
    val albumName: String? = null,
    val artists: Array<Artist>? = null,
    val cpImageUrl: String? = null,
    val cpType: String? = null,
    val imageUrl: String? = null,
    val playSongId: String? = null,
    val playSongSubId: String? = null,
    val status: String? = null,
    val title: String? = null
)
