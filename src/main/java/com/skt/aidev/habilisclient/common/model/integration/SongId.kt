/*
 * Pairs a song id with a sub id, both nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class SongId(
    val songId: String? = null,
    val songSubId: String? = null
)
