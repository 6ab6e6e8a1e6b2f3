/*
 * Carries an app link token and tid, each nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestTidAuth(
    val appLinkToken: String? = null,
    val tid: String? = null
)
