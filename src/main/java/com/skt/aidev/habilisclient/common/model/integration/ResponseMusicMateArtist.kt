/*
 * Pairs a nullable artist ID and name, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateArtist (
    val artistId: String? = null,
    val artistName: String? = null
)
