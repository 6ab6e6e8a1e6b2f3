/*
 * Wraps an optional synchronize id that defaults to null when omitted.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserDeviceSynchronize(
    val synchronizeId: String? = null
)
