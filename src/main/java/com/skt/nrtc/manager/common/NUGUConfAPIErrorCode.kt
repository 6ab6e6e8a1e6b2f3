package com.skt.nrtc.manager.common

class NUGUConfAPIErrorCode {
    companion object {
        /**
         * NONE is 0; the rest reuse HTTP status numbers, 424 included.
         */
        const val NONE : Int = 0
        const val BAD_REQUEST : Int = 400           // Bad Request
        const val NOT_FOUND : Int = 404
        const val EXCEEDED_MAX : Int = 424          // Exceeded maximum capacity of Conference.
        const val INTERNAL_ERROR : Int = 500        // INTERNAL ERROR. (SERVER ERROR)
    }
}
