/*
 * Device result carrying an auth token, ids, a type code and the server clock in milliseconds.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseNuguAppDevice(
    val authToken: String,
    val deviceId: String,
    val deviceTypeCode: String,
    val serverCurrentTimeMillis: Long,
    val userId: String,
)
