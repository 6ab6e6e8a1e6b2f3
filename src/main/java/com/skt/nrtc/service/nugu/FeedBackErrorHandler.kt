package com.skt.nrtc.service.nugu

import org.json.JSONObject
import io.reactivex.rxjava3.core.SingleEmitter

internal class FeedBackErrorHandler(private val emitter: SingleEmitter<JSONObject>) :
    (Throwable) -> Unit {
    /**
     * Errors reach emitter.onError only while emitter.isDisposed returns false; otherwise they are dropped.
     */
    override fun invoke(error: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
    }
}
