/*
 * Holds the reply to an open-market connect call: a status flag, a status message and a provider
 * authentication token, all defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarketConnect(
    val connectStatus :Boolean? = null,
    val connectStatusMessage : String? = null,
    val contentsProviderAuthenticationToken : String? = null

)
