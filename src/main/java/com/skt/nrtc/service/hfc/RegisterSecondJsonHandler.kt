package com.skt.nrtc.service.hfc

import org.json.JSONObject
import io.reactivex.rxjava3.core.ObservableEmitter

internal class RegisterSecondJsonHandler(private val emitter: ObservableEmitter<JSONObject>) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        if (!emitter.isDisposed) {
            emitter.onNext(json)
        }
    }
}
