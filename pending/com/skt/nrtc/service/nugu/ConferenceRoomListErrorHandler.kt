package com.skt.nrtc.service.nugu

import wg.s_2

internal class ConferenceRoomListErrorHandler(private val emitter: s_2<*>) :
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
