package com.skt.aidev.nugustb.setup.data

/**
 * The type of user is either NOT_AUTHORIZED, ANONYMOUS or AUTHORIZED.
 */
enum class UserType(val code: String) {
    NOT_AUTHORIZED("not_authorized"), ANONYMOUS("anonymous"), AUTHORIZED("authorized");

    companion object {
        /**
         * A null or unrecognized code yields NOT_AUTHORIZED instead of throwing.
         */
        fun fromCode(code: String?): UserType = values().firstOrNull { it.code == code } ?: NOT_AUTHORIZED
    }
}
