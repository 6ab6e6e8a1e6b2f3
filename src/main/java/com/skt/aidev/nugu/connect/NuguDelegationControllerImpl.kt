package com.skt.aidev.nugu.connect

import android.app.Application
import android.os.DeadObjectException
import android.os.IBinder
import android.util.Log
import app.clipboard.DelegationSession
import app.logging3.DebugFlags
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class NuguDelegationControllerImpl(application: Application) : NuguDelegationController {
    companion object {
        const val DEFAULT_STATE = 0
    }

    val deathRecipient: IBinder.DeathRecipient = DelegationDeathRecipient(this)

    var sessionPair: Pair<String, DelegationSession?>? = null

    val application: Application = application

    var connectedAppId = ""

    private val serialDisposable by lazy {
        SerialDisposable()
    }

    override fun isDialogActive(): Boolean {
        try {
            sessionPair?.let {
                val status = sessionPair?.second?.getStatus() ?: ""
                if (status.isNotEmpty()) {
                    // Status is expected as {"data": {"is_dialog": true}}. Only a non-empty status
                    // can return true.
                    return JSONObject(status).optJSONObject("data")?.optBoolean("is_dialog") ?: false
                }
            }
        } catch (e: DeadObjectException) {
            jj.a_2.d.d("[isDialogStatus] Connected app is died.")
        } catch (e: JSONException) {
            jj.a_2.d.d("[isDialogStatus] Status is malformed.")
        }
        return false
    }

    override fun connect(appId: String): Single<DelegationSession> {
        if (DebugFlags.isDebug) {
            Log.d("DelegationController", "connect - appId = $appId")
        }
        // The same appId returns the cached session at once without binding again. Any other appId
        // starts a new bind.
        return if (sessionPair?.first == appId) {
            Single.just(sessionPair?.second)
        } else {
            Single.create<DelegationSession>(DelegationServiceSubscriber(this, appId)).subscribeOn(Schedulers.io())
        }
    }

    override fun disconnect(appId: String) {
        if (DebugFlags.isDebug) {
            Log.d("DelegationController", "disconnect - appId = $appId")
        }
        try {
            sessionPair?.let { pair ->
                if (pair.first == appId.ifEmpty { connectedAppId }) {
                    sessionPair?.second?.asBinder()?.unlinkToDeath(deathRecipient, 0)
                    sessionPair = null
                    connectedAppId = ""
                }
            }
        } catch (e: DeadObjectException) {
            jj.a_2.d.d("[disconnect] Connected app is died.")
        }
    }

    override fun handleDirective(appId: String, playServiceId: String, directive: String) {
        if (DebugFlags.isDebug) {
            Log.d(
                "DelegationController",
                "[handleDirective] appId = $appId / playServiceId = $playServiceId / directive = $directive"
            )
        }
        // The directive is delivered only after connect completes. A Delegator that dies during
        // the call is logged, not rethrown.
        serialDisposable.set(
            connect(appId).doOnSubscribe(DebugLogConsumer.CONNECTING_LOGGER).doOnError(DebugLogConsumer.THROWABLE_LOGGER).subscribeBy(
                onError = {},
                onSuccess = { session: DelegationSession ->
                    try {
                        session.handleDirective(playServiceId, directive)
                    } catch (e: DeadObjectException) {
                        jj.a_2.d.d("[handleDirective] Connected app is died.")
                    }
                }
            )
        )
    }

    override fun getDelegatorStatus(): JSONObject {
        try {
            sessionPair?.let {
                val status = it.second?.getStatus() ?: ""
                // A status that does not parse is logged and falls through to the empty object
                // below.
                try {
                    if (status.isNotEmpty()) {
                        return JSONObject(status)
                    }
                } catch (ex: JSONException) {
                    if (DebugFlags.isDebug) {
                        Log.d("DelegationController", "[getDelegatorStatus] syntax error - $status")
                    }
                    ex.printStackTrace()
                }
            }
        } catch (e: DeadObjectException) {
            jj.a_2.d.d("[getDelegatorStatus] Connected app is died.")
        }
        // The empty object covers no session, an empty status, a parse failure and a dead
        // Delegator.
        return JSONObject()
    }
}
