package com.skt.aidev.nugu.connect

import android.os.IBinder
import listener.NuguAsrStateListener
import listener.NuguErrorListener
import listener.NuguTtsStateListener
import listener.NuguVoiceChromeListener

/**
 * Listeners are keyed by the client's binder. Adding again for the same binder replaces the
 * earlier listener, and remove needs only the binder.
 */
interface NuguStateObserver {
    fun addAsrListener(asBinder: IBinder, listener: NuguAsrStateListener)
    fun removeAsrListener(asBinder: IBinder)
    fun addTtsListener(asBinder: IBinder, listener: NuguTtsStateListener)
    fun removeTtsListener(asBinder: IBinder)
    fun addRenlaNiaListener(asBinder: IBinder, listener: NuguVoiceChromeListener)
    fun removeRenlaNiaListener(asBinder: IBinder)
    fun addProxyErrorListener(asBinder: IBinder, listener: NuguErrorListener)
    fun removeProxyErrorListener(asBinder: IBinder)
    fun start()
    fun stop()
}
