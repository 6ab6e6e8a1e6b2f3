/*
 * Pairs an optional command text with an optional request id, both null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestCommandText(
    val commandText: String? = null,
    val requestId: String? = null
)
