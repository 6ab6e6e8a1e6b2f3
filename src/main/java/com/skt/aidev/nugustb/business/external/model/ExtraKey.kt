package com.skt.aidev.nugustb.business.external.model

enum class ExtraKey(val key: String) {
    /**
     * Each key string is the lowercase form of its constant name.
     */
    VISIBILITY("visibility"),
    // Activity intent query string
    PARAM("param"),
    // Nlu 결과를 RCU 에 전송하기 위한 request id
    REQUEST_ID("request_id")
}
