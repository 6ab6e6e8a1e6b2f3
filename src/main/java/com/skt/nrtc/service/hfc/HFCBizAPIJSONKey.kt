/*
 * Groups JSON field names for responses as compile-time constants in a companion object, so
 * callers need no instance.
 */
package com.skt.nrtc.service.hfc

class HFCBizAPIJSONKey {

    companion object {
        /* common : HFC 응답 JSON키*/
        const val jsonKey_code = "code"
        const val jsonKey_message = "message"
        const val jsonKey_error = "error"

        const val jsonKey_timestamp = "timestamp"
        const val jsonKey_apiErrorCode = "apiErrorCode"
        const val jsonKey_apiResponseCode = "apiResponseCode"
    }
}
