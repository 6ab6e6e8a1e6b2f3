/*
 * Maps account-state error code strings to enum constants, with UNKNOWN as the fallback.
 */
package com.skt.aidev.habilisclient.common.model.error

enum class OAuthErrorCode(private val code: String) {

    USER_ACCOUNT_CLOSED("user_account_closed"),
    USER_ACCOUNT_PAUSED("user_account_paused"),
    USER_ACCOUNT_DISCONNECTED("user_device_disconnected"),
    USER_ACCOUNT_UNEXPECTED("user_device_unexpected"),
    UNKNOWN("unknown_error");

    companion object {
        /**
         * Unlike OAuthError.from, this accepts null; a null code matches no constant and so
         * returns UNKNOWN.
         */
        fun from(code: String?): OAuthErrorCode =
            values().firstOrNull { it.getCode() == code } ?: UNKNOWN
    }

    fun getCode() = code
}
