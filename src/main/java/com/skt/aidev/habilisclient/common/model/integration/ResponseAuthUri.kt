/*
 * Holds one optional auth URI string, which is null when not supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseAuthUri (
    val authUri: String? = null
)
