package com.skt.nrtc.service.nugu

import wg.f
import xg.f
import org.json.JSONObject
import wg.s_2
import io.reactivex.rxjava3.core.SingleEmitter

internal class FeedBackSuccessHandler(private val emitter: s_2<JSONObject>) :
    (JSONObject) -> Unit {
    /**
     * The JSON result reaches emitter.onSuccess only while emitter.isDisposed returns false.
     */
    override fun invoke(json: JSONObject) {
        if (!emitter.f()) {
            emitter.onSuccess(json)
        }
    }

}
