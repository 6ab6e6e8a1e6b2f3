/*
 * Holds a required Long start time and an optional duration defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPodCastResumeInfo(
    val startTime: Long,
    val duration: Long? = null
)
