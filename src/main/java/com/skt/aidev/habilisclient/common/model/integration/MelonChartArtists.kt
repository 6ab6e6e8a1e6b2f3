/*
 * Holds an artist's id and name as optional strings that are null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class MelonChartArtists(
    val artistId: String? = null,
    val artistName: String? = null
)
