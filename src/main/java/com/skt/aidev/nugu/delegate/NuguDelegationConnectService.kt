/*
 * Gives every binding client one shared DelegationSession stub, built once when the companion
 * loads; if building it throws, the field stays null and onBind returns null.
 */
package com.skt.aidev.nugu.delegate

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.clipboard.DelegationSession
import app.clipboard.DelegationSessionImpl

class NuguDelegationConnectService : Service() {
    companion object {
        @JvmField
        var delegateBinder: DelegationSession.DelegationSessionStub? = try {
            DelegationSessionImpl()
        } catch (e: Throwable) {
            null
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return delegateBinder
    }
}
