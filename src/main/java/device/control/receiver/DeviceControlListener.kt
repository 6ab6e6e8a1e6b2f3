/*
 * Receives events from the bound service on its binder threads and forwards each one to the
 * connector's current callback. onCommandFinished also releases a synchronous sendCommand wait.
 */
package device.control.receiver

import android.util.Log
import com.skt.aidev.nugudevice.connect.lib.IDeviceControlListener
import logging.LogConfig
import java.util.concurrent.CountDownLatch

class DeviceControlListener(val connector: DeviceControlConnector) : IDeviceControlListener.Stub() {
    override fun onServiceConnected() {
        connector.callback?.onServiceConnected()
    }

    override fun onServiceDied() {
        connector.callback?.onServiceDied()
    }

    override fun onServiceDisconnected() {
        connector.callback?.onServiceDisconnected()
    }

    override fun onDeviceStateChange(stateString: String?) {
        if (LogConfig.debugEnabled) {
            Log.d(connector.tag, "[onDeviceStateChange] $stateString")
        }
        connector.callback?.onDeviceStateChange(stateString)
    }

    override fun onCommandFinished(command: String?) {
        if (LogConfig.debugEnabled) {
            Log.d(connector.tag, "[onCommandFinished] $command")
        }
        connector.callback?.onCommandFinished(command)

        // This releases the latch that a waiting sendCommand captured, then installs a fresh latch
        // for the next send. For example, a waiter holding latch A wakes up, and sends made after
        // that capture the new latch B.
        if (connector.commandLatch.count > 0) {
            connector.commandLatch.countDown()
            connector.commandLatch = CountDownLatch(1)
        }
    }

    override fun onKeyEvent(keyEvent: Int) {
        connector.callback?.onKeyEvent(keyEvent)
    }

    override fun onBTState(state: String?) {
        if (LogConfig.debugEnabled) {
            Log.d(connector.tag, "[onBTState] $state")
        }
        connector.callback?.onBTState(state)
    }
}
