/*
 * Lists OTP setup states for the disconnect and connect flows, plus IDLE.
 */
package com.skt.aidev.nugustb.setup.data

enum class OtpState {
    IDLE,

    // DISCONNECT_*
    DISCONNECT_INFO, DISCONNECT_PROCESS, DISCONNECT_FAIL, DISCONNECT_COMPLETE,

    // CONNECT_*
    CONNECT_INFO, CONNECT_PROCESS, CONNECT_FAIL, CONNECT_TIMEOUT, CONNECT_COMPLETE;

    companion object {
        /**
         * Matches constant names exactly, so "idle" or unknown names return IDLE.
         */
        fun from(name: String): OtpState = values().firstOrNull { it.name == name } ?: IDLE
    }
}
