/*
 * Pairs a nullable menu ID with songs, whose Any? type callers must cast.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMelonSong (
    val menuId: String? = null,
    val songs: Any? = null
)
