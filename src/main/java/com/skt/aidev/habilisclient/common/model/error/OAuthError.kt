/*
 * Maps OAuth error strings to enum constants and falls back to UNKNOWN when nothing matches.
 */
package com.skt.aidev.habilisclient.common.model.error

enum class OAuthError(private val error: String) {

    UNAUTHORIZED("unauthorized"),
    UNAUTHORIZED_CLIENT("unauthorized_client"),
    INVALID_TOKEN("invalid_token"),
    INVALID_CLIENT("invalid_client"),
    ACCESS_DENIED("access_denied"),
    UNKNOWN("unknown_error");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Invalid_Token" gives UNKNOWN; the first
         * constant in declaration order wins.
         */
        fun from(error: String): OAuthError =
            values().firstOrNull { it.getError() == error } ?: UNKNOWN
    }

    fun getError() = error
}
