/*
 * Carries optional podcast play fields, each a nullable string defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPodCastEpisodePlayInfo(
    val eid: String? = null,
    val pid: String? = null,
    val startTime: String? = null,
    val type: String? = null
)
