/*
 * Reports the outcome of a text input request by its dialog request id: Success, or Error with an
 * error type.
 */
package com.skt.aidev.nugustb.nugusdk.client.model

import directive.RecognitionClient

sealed class TextInputResponseInfo {
    abstract val dialogRequestId: String

    data class Success(override val dialogRequestId: String) : TextInputResponseInfo()
    data class Error(
        override val dialogRequestId: String,
        val errorType: bd.m_2.b_2
    ) : TextInputResponseInfo()
}
