package com.skt.nrtc.service.nugu

import wg.s_2
import io.reactivex.rxjava3.core.SingleEmitter

internal class ConferenceRoomListErrorHandler(private val emitter: s_2<*>) :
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
