/*
 * Forwards dialog state changes for a TTS playback to the client's TTS state listener. With a null
 * listener each call does nothing, and any exception the listener throws is logged rather than
 * propagated.
 */
package com.skt.aidev.nugu.connect

import dialog.ActiveCall
import nugu.proxy.listener.NuguTtsStateListener
import timber.log.Timber

class PlayTtsStateCallback(
    private val session: NuguSession,
    private val listener: NuguTtsStateListener?,
    item: String
) : ActiveCall.DialogStateCallback {
    override fun onStart(dialogRequestId: String) {
        // TODO Should implement?
    }

    // Stopping a played TTS is reported to the listener as finished.
    override fun onStop(dialogRequestId: String) {
        runCatching {
            listener?.onFinish(dialogRequestId)
        }.onFailure {
            Timber.e(it)
        }
    }

    override fun onFinish(dialogRequestId: String) {
        runCatching {
            listener?.onFinish(dialogRequestId)
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Errors are passed on with the same dialog request id that the dialog reported.
     */
    override fun onError(dialogRequestId: String) {
        runCatching {
            listener?.onError(dialogRequestId)
        }.onFailure {
            Timber.e(it)
        }
    }
}
