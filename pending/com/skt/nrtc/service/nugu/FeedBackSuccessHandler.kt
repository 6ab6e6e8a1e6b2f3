package com.skt.nrtc.service.nugu

import org.json.JSONObject
import wg.s_2

internal class FeedBackSuccessHandler(private val emitter: s_2<JSONObject>) :
    (JSONObject) -> Unit {
    /**
     * The JSON result reaches emitter.c only while emitter.f() returns false.
     */
    override fun invoke(json: JSONObject) {
        if (!emitter.f()) {
            emitter.c(json)
        }
    }

}
