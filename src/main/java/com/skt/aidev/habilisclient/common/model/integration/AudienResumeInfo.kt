/*
 * Holds an optional clip id and a time in seconds, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class AudienResumeInfo(
    val clipId: Int? = null,
    val timeSec: Int? = null
)
