/*
 * Enumerates OAuth error codes with their wire strings, and looks up a constant from a string.
 */
package com.skt.aidev.nugustb.setup.data

/** OAuth error codes; unknown codes map to AUTHORIZATION_PENDING. */
enum class OAuthExtensionsError(val code: String) {
    AUTHORIZATION_PENDING("authorization_pending"),

    ACCESS_DENIED("access_denied"),

    SLOW_DOWN("slow_down"),

    EXPIRED_TOKEN("expired_token");

    companion object {
        /**
         * A null code also yields AUTHORIZATION_PENDING; matching is exact and case-sensitive.
         */
        fun fromCode(code: String?): OAuthExtensionsError = values().firstOrNull { it.code == code } ?: AUTHORIZATION_PENDING
    }
}
