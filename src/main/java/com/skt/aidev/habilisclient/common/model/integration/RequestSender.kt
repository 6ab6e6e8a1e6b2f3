/*
 * Pairs a sender's contact and name, both optional and null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestSender (
    val contact: String? = null,
    val name: String? = null
)
