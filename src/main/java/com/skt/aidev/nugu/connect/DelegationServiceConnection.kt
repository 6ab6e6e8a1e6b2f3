/*
 * Turns an Android service binding into a delegation session for the controller. When the service
 * connects, the binder is wrapped as a DelegationSession, death monitoring is registered, the
 * owner's sessionPair and connectedAppId are set, and the waiting Single emitter receives the
 * session. On disconnect, only the owner's connectedAppId is cleared.
 */
package com.skt.aidev.nugu.connect

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import app.clipboard.DelegationSession
import app.logging3.DebugFlags
import io.reactivex.rxjava3.core.SingleEmitter
import timber.log.Timber

class DelegationServiceConnection(
    private val owner: NuguDelegationControllerImpl,
    private val appId: String,
    private val callback: SingleEmitter<DelegationSession>
): ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Timber.d("onServiceConnected")
        // A same-process binder returns its local interface, which is used directly; otherwise
        // calls go through the stub's Proxy.
        val session = binder?.let {
            val iInterface =
                it.queryLocalInterface("com.skt.aidev.nugu.delegate.INuguDelegationSession")
            (iInterface as? DelegationSession) ?: DelegationSession.DelegationSessionStub.Proxy(it)
        }
        // Failures, including a null binder failing the non-null assertion, are only logged and
        // are not passed to the emitter.
        runCatching {
            // register ipc death callback
            session!!.asBinder()?.linkToDeath(owner.deathRecipient, 0)

            owner.sessionPair = Pair(appId, session)
            owner.connectedAppId = appId

            callback.onSuccess(session)
        }.exceptionOrNull()?.let { Timber.e(it) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        if (DebugFlags.isDebug) {
            Log.d("DelegationController", "onServiceDisconnected")
        }
        owner.connectedAppId = ""
    }
}
