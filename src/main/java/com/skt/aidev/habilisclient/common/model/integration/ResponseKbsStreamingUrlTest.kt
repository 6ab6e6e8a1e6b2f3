/*
 * Carries a channel's streaming URL and response time; all fields default to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseKbsStreamingUrlTest(
    val channelName: String? = null,
    val responseTime: Long? = null,
    val streamingUrl: String? = null
)
