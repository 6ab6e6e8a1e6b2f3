package com.skt.nrtc.service.nugu

import wg.a
import wg.f
import xg.f
import io.reactivex.rxjava3.core.SingleEmitter

internal class ConferenceRoomListErrorHandler(private val emitter: SingleEmitter<*>) :
    (Throwable) -> Unit {
    /**
     * Errors reach emitter.a only while emitter.f() returns false; otherwise they are dropped.
     */
    override fun invoke(error: Throwable) {
        if (!emitter.f()) {
            emitter.a(error)
        }
    }
}
