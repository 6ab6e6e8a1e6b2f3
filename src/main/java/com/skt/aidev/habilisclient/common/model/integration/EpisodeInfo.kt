/*
 * Holds one episode's id, title, media URLs, duration and dates, all as nullable strings.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class EpisodeInfo (
    val createdDate : String? = null,
    val duration : String? = null,
    val eid : String? = null,
    val fileUrl : String? = null,
    val imageUrl : String? = null,
    val title : String? = null,
    val updatedDate : String? = null
)
