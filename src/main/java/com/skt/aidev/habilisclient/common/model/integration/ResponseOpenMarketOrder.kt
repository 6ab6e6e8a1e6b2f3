/*
 * Wraps one optional CommerceOrderResult for an open-market order, defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarketOrder (
    val result: CommerceOrderResult? = null
    )
