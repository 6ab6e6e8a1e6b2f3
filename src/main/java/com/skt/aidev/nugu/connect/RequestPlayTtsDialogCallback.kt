/*
 * Reports a failed TTS play request by pushing an Error state for its dialog request id into the
 * session's TTS state subject; start, stop and finish are ignored.
 */
package com.skt.aidev.nugu.connect

import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import dialog.ActiveCall

class RequestPlayTtsDialogCallback(
    private val session: NuguSession,
    item: String
) : ActiveCall.DialogStateCallback {
    override fun onStart(dialogRequestId: String) {
        // TODO Should implement?
    }

    override fun onStop(dialogRequestId: String) {
        // TODO Should implement?
    }

    override fun onFinish(dialogRequestId: String) {
        // TODO Should implement?
    }

    override fun onError(dialogRequestId: String) {
        // Every error is published with false and UNKNOWN, since only the request id reaches this
        // callback.
        session.ttsStateInfoSubject.subject.onNext(
            IntegratedTtsStateInfo.Error(
                dialogRequestId,
                false,
                "UNKNOWN"
            )
        )
    }
}
