/*
 * Contract for registering one listener of each kind per client, keyed by the client's IBinder,
 * and for starting and stopping the forwarding of recognition, TTS, chrome-state and error events
 * to those listeners. In the implementation shown, adding again for the same binder replaces the
 * earlier listener.
 */
package com.skt.aidev.nugu.connect

import android.os.IBinder
import nugu.proxy.listener.NuguAsrStateListener
import nugu.proxy.listener.NuguErrorListener
import nugu.proxy.listener.NuguTtsStateListener
import nugu.proxy.listener.NuguRenlaNiaListener

interface NuguStateObserver {
    fun addAsrListener(asBinder: IBinder, listener: NuguAsrStateListener)
    fun removeAsrListener(asBinder: IBinder)
    fun addTtsListener(asBinder: IBinder, listener: NuguTtsStateListener)
    fun removeTtsListener(asBinder: IBinder)
    fun addRenlaNiaListener(asBinder: IBinder, listener: NuguRenlaNiaListener)
    fun removeRenlaNiaListener(asBinder: IBinder)
    fun addProxyErrorListener(asBinder: IBinder, listener: NuguErrorListener)
    fun removeProxyErrorListener(asBinder: IBinder)
    fun start()
    fun stop()
}
