package com.skt.nrtc.service.hfc

import org.json.JSONObject
import reactive.Emitter2

internal class RegisterSecondJsonHandler(private val emitter: Emitter2) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        if (!emitter.isDisposed) {
            emitter.onNext(json)
        }
    }
}
