/*
 * Carries one nullable episode identifier, eid, defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class PodCastEpisode(
    val eid: String? = null
)
