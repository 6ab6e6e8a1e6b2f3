/*
 * Wraps one optional OpenMarketOrderDetail result, which defaults to null when not given.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarketOrderDetail(
    val result: OpenMarketOrderDetail? = null
)
