/*
 * Android bound service that returns the injected NuguProxy as its IBinder, but only for intents
 * whose action is the INuguProxy action. Any other action, or a null intent, throws
 * UnsupportedOperationException, and onCreate and onDestroy only log.
 */
package com.skt.aidev.nugu.connect

import android.content.Intent
import android.os.IBinder
import logging.Logger
import nugu.proxy.NuguProxy
import dagger.android.DaggerService

/**
 * INuguProxy 바인딩 요청에 세션을 반환하는 Service
 */
class NuguSessionService : DaggerService() {
    /**
     * Must be assigned before the first bind, and must implement IBinder for the cast in onBind.
     */
    lateinit var session: NuguProxy

    override fun onBind(intent: Intent?): IBinder? {
        val action = intent?.action

        return when ("com.skt.aidev.nugu.connect.INuguProxy") {
            action -> {
                Logger.root.log("onBind $action")
                session as IBinder
            }
            else -> throw UnsupportedOperationException("Can not bind")
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.root.log("onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.root.log("onDestroy")
    }
}
