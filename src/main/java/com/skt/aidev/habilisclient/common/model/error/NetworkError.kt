/*
 * Carries a server result code and message, and maps the code to a ResultCode.
 */
package com.skt.aidev.habilisclient.common.model.error

import androidx.annotation.Keep

@Keep
data class NetworkError(val resultCode: String? = null, val resultMessage: String? = null) {

    /**
     * Passes resultCode to ResultCode.from even when it is null.
     */
    fun findResultCode(): ResultCode =
        ResultCode.from(resultCode)
}
