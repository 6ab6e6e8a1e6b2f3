/*
 * Lists the reasons a network connection ended, each with a value string equal to its constant
 * name, so value and name match for every entry.
 */
package com.skt.nugu.noghelper.model

enum class NetworkDisconnectReasonTag(val value: String) {
    UNRECOVERABLE_ERROR("UNRECOVERABLE_ERROR"),
    DNS_TIMEDOUT("DNS_TIMEDOUT"),
    CONNECTION_TIMEDOUT("CONNECTION_TIMEDOUT"),
    INVALID_AUTH("INVALID_AUTH"),
    PING_TIMEDOUT("PING_TIMEDOUT"),
    FAILURE_PROTOCOL_ERROR("FAILURE_PROTOCOL_ERROR"),
    INTERNAL_ERROR("INTERNAL_ERROR"),
    SERVER_INTERNAL_ERROR("SERVER_INTERNAL_ERROR"),
    SERVER_SIDE_DISCONNECT("SERVER_SIDE_DISCONNECT"),
    CLIENT_REQUEST("CLIENT_REQUEST")
}
