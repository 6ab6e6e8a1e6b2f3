/*
 * Wraps a single required URI string; it has no default, unlike the other models here.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class BtvKidsUri(
    val userInfoUri: String
)
