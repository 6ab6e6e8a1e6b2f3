/*
 * Decides what to do after a disconnect from the transport error that caused it: reconnect,
 * refresh the token, or do nothing. findByChangedReason checks the enum values in declaration
 * order and returns the first group whose list holds the error, and RECONNECT is the fallback for
 * any type no list names.
 */
package com.skt.aidev.nugustb.nugusdk.client.model

import transport.TransportError.TransportErrorType

/**
 * Disconnect 상태에서 호출해야 되는 동작에 대한 Reason 값
 */
enum class DisconnectChangedReasonGroup(
    private val code: String,
    private val changeReasonList: List<TransportErrorType>
) {
    RECONNECT("reconnect", arrayListOf(
        TransportErrorType.UNRECOVERABLE_ERROR,
        TransportErrorType.DNS_TIMEDOUT,
        TransportErrorType.CONNECTION_TIMEDOUT,
        TransportErrorType.PING_TIMEDOUT,
        TransportErrorType.FAILURE_PROTOCOL_ERROR,
        TransportErrorType.INTERNAL_ERROR,
        TransportErrorType.SERVER_INTERNAL_ERROR,
        TransportErrorType.SERVER_SIDE_DISCONNECT,
        TransportErrorType.SERVER_ENDPOINT_CHANGED
    )), // re-connect를 시도
    REFRESH_TOKEN("refreshToken", arrayListOf(
        TransportErrorType.INVALID_AUTH
    )), // 인증 오류
    DO_NOTHING("normal", arrayListOf(TransportErrorType.NONE, TransportErrorType.CLIENT_REQUEST));

    companion object {
        /**
         * No error type appears in two lists, so the scan order only matters for unlisted types.
         * For example, INVALID_AUTH is not in RECONNECT's list, so the scan moves on and returns
         * REFRESH_TOKEN.
         */
        fun findByChangedReason(reason: TransportErrorType): DisconnectChangedReasonGroup {
            DisconnectChangedReasonGroup.values().forEach {
                if(it.hasChangedReason(reason)) return it
            }

            // default value
            return RECONNECT
        }
    }

    fun hasChangedReason(reason: TransportErrorType): Boolean = changeReasonList.contains(reason)
}
