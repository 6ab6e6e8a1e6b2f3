/*
 * Binds to whichever service resolves for the IDeviceControl interface name and relays its events
 * to one DeviceConnectListener. connect resolves and binds the service. onServiceConnected wraps
 * the binder, links the death recipient, registers a DeviceControlListener and then tells the
 * callback. sendCommand and getStateProperties work only after that binding sets deviceControl.
 * Synchronous sends share commandLatch with DeviceControlListener, which releases that latch and
 * replaces it with a new one.
 */
package device.control.receiver

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.skt.aidev.nugudevice.connect.lib.IDeviceControl
import device.connect.DeviceConnectListener
import device.connect.DeviceControl
import logging.LogConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class DeviceControlConnector(val context: Context) : DeviceControl {
    /**
     * Set only by onServiceConnected and cleared by onServiceDisconnected; while it is null,
     * connect will bind again and both service calls refuse to run.
     */
    var deviceControl : IDeviceControl? = null

    /**
     * Read at the time of each event, so whichever listener was stored last receives later
     * notifications.
     */
    var callback : DeviceConnectListener? = null

    val tag = "DefaultDeviceControlReceiver"

    /**
     * True from the bind request until a connect or disconnect event arrives, or until resolving
     * fails; a second connect returns false during this window instead of binding twice.
     */
    var connecting = AtomicBoolean(false)

    /**
     * One instance is linked to each new binder, so it reports to this connector's current
     * callback.
     */
    val deathRecipient : IBinder.DeathRecipient = DeviceDeathRecipient(this)

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name : ComponentName, service : IBinder) {
            if (LogConfig.debugEnabled) {
                Log.d(tag, "[onServiceConnected]")
            }
            connecting.set(false)
            deviceControl = IDeviceControl.Stub.asInterface(service)
            try {
                // The death link comes first. A RemoteException from either call skips the
                // listener notification, but deviceControl stays set.
                deviceControl?.asBinder()?.linkToDeath(deathRecipient, 0)
                deviceControl?.setDeviceControlListener(DeviceControlListener(this@DeviceControlConnector))
                notifyServiceConnected()
            } catch (e : RemoteException) {
                Log.e(tag, "onServiceConnected error : : $e")
            }
        }

        override fun onServiceDisconnected(name : ComponentName) {
            if (LogConfig.debugEnabled) {
                Log.d(tag, "[onServiceDisconnected]")
            }
            connecting.set(false)
            deviceControl = null
            callback?.let {
                try {
                    Log.i(tag, "[notifyServiceDisconnected]")
                    it.onServiceDisconnected()
                } catch (e : RemoteException) {
                    Log.e(tag, "notifyServiceDisconnected : $e")
                }
            }
        }
    }

    /**
     * Volatile because DeviceControlListener replaces it on a binder thread while sendCommand
     * reads it on the caller's thread.
     */
    @Volatile
    var commandLatch = CountDownLatch(1)

    private fun notifyServiceConnected() {
        callback?.let {
            try {
                Log.i(tag, "[notifyServiceConnected]")
                it.onServiceConnected()
            } catch (e : RemoteException) {
                Log.e(tag, "notifyServiceConnected : $e")
            }
        }
    }

    override fun connect(deviceConnectListener : DeviceConnectListener?) : Boolean {
        if (LogConfig.debugEnabled) {
            Log.d(tag, "[connect]")
        }
        if (deviceControl != null) {
            if (LogConfig.debugEnabled) {
                Log.d(tag, "isConnected or isConnecting")
            }
            return false
        }
        // This is stored before the connecting check, so a call made while a bind is pending still
        // redirects its result to the new listener.
        callback = deviceConnectListener

        if (connecting.get()) {
            return false
        }

        connecting.set(true)

        // The action is the interface's fully qualified class name; with flags 0, resolveService
        // returns a single best match or null.
        val intent = Intent(IDeviceControl::class.java.name)
        val resolveInfo = context.packageManager.resolveService(intent, 0)

        if (resolveInfo == null) {
            Log.e(tag, "Can't resolve the service for IDeviceControl.")
            connecting.set(false)
            return false
        }

        val serviceInfo = resolveInfo.serviceInfo
        // This makes the intent explicit, pointing it at the resolved package and class.
        intent.setClassName(serviceInfo.packageName, serviceInfo.name)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // True means only that the bind was requested; the service arrives later in
        // onServiceConnected.
        return true
    }

    override fun sendCommand(command : String, isSync : Boolean) {
        if (deviceControl == null) {
            Log.e(tag, "[sendCommand] command : $command , deviceControlSession is null")
            return
        }

        Log.i(tag, "[sendCommand] $command")
        // Taken before the send: a command finished at once swaps the latch before the wait starts.
        val latch = commandLatch
        deviceControl?.sendCommand(command)

        if (isSync) {
            // Released by DeviceControlListener.onCommandFinished
            latch.await(3, TimeUnit.SECONDS)
        }

        if (LogConfig.debugEnabled) {
            Log.d(tag, "sendCommandLatch of " + command + " is unlock.")
        }
    }

    /**
     * Returns the service's value for the key, or an empty string when the service is unbound or
     * the call throws.
     */
    override fun getStateProperties(key : String) : String? =
        if (deviceControl != null) {
            try {
                deviceControl?.getStateProperties(key).also {
                    Log.i(tag, "[getStateProperties] key : $key , value : $it")
                }
            } catch (e: Exception) {
                Log.e(tag, "[getStateProperties] key: $key, error: $e")
                ""
            }
        } else {
            Log.e(tag, "[getStateProperties] key: $key , deviceControlSession is null")
            ""
        }
}
