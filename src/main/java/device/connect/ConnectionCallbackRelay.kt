/*
 * Forwards each connection callback to one of three listeners: Bluetooth, command and device-state
 * events go to the state callback, key codes go to the key listener, and service lifecycle events
 * go to the service listener.
 */
package device.connect

import android.util.Log
import app.util2.CrashlyticsHelper
import java.util.concurrent.CountDownLatch

/**
 *  DeviceConnectListener 의 메서드들 전부 override
 * */
class ConnectionCallbackRelay(
    val clientConfig: DeviceConnectConfig,
    val connectionListener: ServiceStateListener,
    val connectLatch: CountDownLatch,
    val stateCallback: DeviceStateCallback,
    val keyEventListener: KeyEventListener
) : DeviceConnectListener{

    override fun onBTState(bt: String?) {
        stateCallback.onBTState(bt)
    }

    override fun onCommandFinished(command: String?) {
        stateCallback.onCommandFinished(command)
    }

    override fun onDeviceStateChange(state: String?) {
        stateCallback.onDeviceStateChange(state)
    }

    override fun onKeyEvent(keyCode: Int) {
        keyEventListener.onKeyEvent(keyCode)
    }

    /**
     * The listener runs before the latch is released, so a thread waiting on the connection
     * resumes only after onServiceConnected has finished. The debug log is written only when
     * CrashlyticsHelper.enabled is true.
     */
    override fun onServiceConnected() {
        if (CrashlyticsHelper.enabled) {
            Log.d(clientConfig.logTag, "onServiceConnected")
        }
        connectionListener.onServiceConnected()
        connectLatch.countDown()
    }

    override fun onServiceDied() {
        connectionListener.onServiceDied()
    }

    override fun onServiceDisconnected() {
        connectionListener.onServiceDisconnected()
    }
}
