/*
 * Holds the fields of a command request as one immutable value. Every property is nullable and
 * defaults to null, so callers name only the fields they set.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * domainTypes is an array, so the generated equals and hashCode compare it by reference, not by
 * contents.
 */
data class RequestCommandNlu(
    val accessToken: String? = null,
    val clientStatus: JsonNode? = null,
    val clientVersion: String? = null,
    val domainTypes: Array<String>? = null,
    val flowCode: String? = null,
    val multiModalCount: Int? = null,
    val outputFormat: String? = null,
    val preDomain: String? = null,
    val preIntent: String? = null,
    val requestId: String? = null,
    val requestText: String? = null,
    val requestType: String? = null,
    val serviceType: String? = null,
    val transactionId: String? = null
)
