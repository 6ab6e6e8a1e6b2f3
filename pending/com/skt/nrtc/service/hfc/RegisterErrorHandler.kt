package com.skt.nrtc.service.hfc

import reactive.Emitter2

internal class RegisterErrorHandler(private val emitter: Emitter2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
    }
}
