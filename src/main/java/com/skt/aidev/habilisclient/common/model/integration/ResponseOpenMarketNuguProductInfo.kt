/*
 * Wraps one optional open-market product list, which defaults to null when not given.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarketNuguProductInfo (
    val productList : OpenMarketNuguProductInfoList? = null
    )
