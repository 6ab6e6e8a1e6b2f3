/*
 * Wraps one required pid string, which can never be null at construction.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPodCastSubscribe(
    val pid: String
)
