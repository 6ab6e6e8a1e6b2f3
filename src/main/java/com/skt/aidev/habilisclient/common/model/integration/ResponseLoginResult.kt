/*
 * Holds a login result's callback and ID, both nullable and null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseLoginResult(
    val appCallback: String? = null,
    val nuguId: String? = null
)
