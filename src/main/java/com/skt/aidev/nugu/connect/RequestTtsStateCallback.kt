/*
 * Relays the dialog states of a TTS request to the client's listener, logging each state first;
 * onStart is only logged. A null listener makes the forwarding calls no-ops, and listener
 * exceptions are caught and logged so they never reach the dialog.
 */
package com.skt.aidev.nugu.connect

import dialog.ActiveCall
import nugu.proxy.listener.NuguTtsStateListener
import timber.log.Timber

class RequestTtsStateCallback(
    private val session: NuguSession,
    private val listener: NuguTtsStateListener?,
    item: String
) : ActiveCall.DialogStateCallback {
    override fun onStart(dialogRequestId: String) {
        runCatching {
            Timber.e("[requestTTS] onStart")
        }.onFailure {
            Timber.e(it)
        }
    }

    /**
     * Unlike the play callback, a stop reaches the listener as onStop rather than onFinish.
     */
    override fun onStop(dialogRequestId: String) {
        runCatching {
            Timber.e("[requestTTS] onStop")
            listener?.onStop(dialogRequestId)
        }.onFailure {
            Timber.e(it)
        }
    }

    override fun onFinish(dialogRequestId: String) {
        runCatching {
            Timber.e("[requestTTS] onFinish")
            listener?.onFinish(dialogRequestId)
        }.onFailure {
            Timber.e(it)
        }
    }

    override fun onError(dialogRequestId: String) {
        runCatching {
            Timber.e("[requestTTS] onError")
            listener?.onError(dialogRequestId)
        }.onFailure {
            Timber.e(it)
        }
    }
}
