package com.skt.nrtc.service.hfc

import io.reactivex.rxjava3.core.ObservableEmitter

internal class OnCallDisConnectedErrorHandler(private val emitter: ObservableEmitter<*>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
    }
}
