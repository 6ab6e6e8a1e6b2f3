package com.skt.nrtc.service.nugu

import org.json.JSONObject
import io.reactivex.rxjava3.core.SingleEmitter

internal class FeedBackSuccessHandler(private val emitter: SingleEmitter<JSONObject>) :
    (JSONObject) -> Unit {
    /**
     * The JSON result reaches emitter.onSuccess only while emitter.isDisposed returns false.
     */
    override fun invoke(json: JSONObject) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(json)
        }
    }

}
