/*
 * Wraps an auto-pay info object under a single nullable result field.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarketAutoPayInfo(
    val result: OpenMarketAutoPayInfo? = null
)
