/*
 * Holds a user id and password pair, both required and non-null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestSmartHome(
    val contentsProviderUserId: String,
    val contentsProviderUserPassword: String,
)
