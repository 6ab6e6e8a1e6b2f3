/*
 * Gives the AppSessionBinder object to clients that bind with the INuguAppSession action; the
 * companion reads the object once and leaves the field null if that access throws.
 */
package com.skt.aidev.nugu.proxy

import android.app.Service
import android.content.Intent
import android.os.IBinder
import nugu.proxy.AppSessionBinder

class NuguAppConnectService : Service() {

    companion object {
        @JvmField
        var sessionBinder: AppSessionBinder? = try {
            AppSessionBinder
        } catch (e: Throwable) {
            null
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Any other action, or a null intent, throws instead of returning a binder.
        return if (intent?.action == "com.skt.aidev.nugu.connect.INuguAppSession") {
            sessionBinder
        } else {
            throw UnsupportedOperationException("Can not bind")
        }
    }
}
