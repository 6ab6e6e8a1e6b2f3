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
            jj.a.d.d("[requestTTS] onStart")
        }.onFailure {
            jj.a.b(it)
        }
    }

    override fun onStop(dialogRequestId: String) {
        runCatching {
            jj.a.d.d("[requestTTS] onStop")
            listener?.onStop(dialogRequestId)
        }.onFailure {
            jj.a.b(it)
        }
    }

    override fun onFinish(dialogRequestId: String) {
        runCatching {
            jj.a.d.d("[requestTTS] onFinish")
            listener?.onFinish(dialogRequestId)
        }.onFailure {
            jj.a.b(it)
        }
    }

    override fun onError(dialogRequestId: String) {
        runCatching {
            jj.a.d.d("[requestTTS] onError")
            listener?.onError(dialogRequestId)
        }.onFailure {
            jj.a.b(it)
        }
    }
}
