/*
 * Holds three required strings sent together as one login request body.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestType2Login(
    val deviceTypeCode: String,
    val deviceUniqueId: String,
    val userExternalId: String
)
