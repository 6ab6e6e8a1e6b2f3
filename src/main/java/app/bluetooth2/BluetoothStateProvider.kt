/*
 * Turns the device's Bluetooth state, held by bluetoothStateSubject, into the power and streaming
 * states that BluetoothStreamingProvider reports. The init block subscribes once and passes each
 * state change to the listener set through setStateListener. getBluetoothStatus and
 * getActiveDevice instead read the current state when they are called. Both of them name the host
 * by the bt_nickname property, or by the adapter name when that property is blank.
 */
package app.bluetooth2

import android.bluetooth.BluetoothAdapter
import app.bluetooth3.BluetoothDevice2
import app.bluetooth3.BluetoothHost
import app.bluetooth3.BluetoothListener
import app.bluetooth3.BluetoothStreamingProvider
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.nugu.devicecommon.bluetooth.BluetoothState
import device.connect.DeviceController
import app.events2.BluetoothStateSubject
import io.reactivex.rxjava3.kotlin.subscribeBy
import rxext.bindLifecycle
import timber.log.Timber

internal class BluetoothStateProvider(
    nuguServiceLifecycleObserver: NuguServiceLifecycleObserver,
    private val deviceController: DeviceController,
    private val bluetoothAdapter: BluetoothAdapter,
    private val bluetoothStateSubject: BluetoothStateSubject
) : BluetoothStreamingProvider {

    /**
     * Null until setStateListener is called. Events that arrive while it is null are dropped by
     * the safe calls, and they are not delivered again later.
     */
    private var stateListener: BluetoothStreamingProvider.StateListener? = null

    init {
        // The subscription is bound to the lifecycle observer's awaitDestroy. PLAY maps to ACTIVE,
        // PAUSE maps to PAUSED, and every other state, listed or not, maps to INACTIVE.
        bluetoothStateSubject.observe()
            .bindLifecycle(nuguServiceLifecycleObserver.awaitDestroy())
            .subscribeBy(
                onNext = {
                    when (it) {
                        BluetoothState.PLAY ->
                            stateListener?.onStreamingStateChanged(BluetoothListener.StreamingState.ACTIVE)

                        BluetoothState.PAUSE ->
                            stateListener?.onStreamingStateChanged(BluetoothListener.StreamingState.PAUSED)

                        BluetoothState.SINK_CONNECT,
                        BluetoothState.ON_CONNECT,
                        BluetoothState.STOP ->
                            stateListener?.onStreamingStateChanged(BluetoothListener.StreamingState.INACTIVE)

                        else -> stateListener?.onStreamingStateChanged(BluetoothListener.StreamingState.INACTIVE)
                    }
                }
            )
    }

    override fun getBluetoothStatus(): BluetoothHost {
        val name = getDeviceName()
        val state = bluetoothStateSubject.getBluetoothState()

        Timber.d("isBluetoothON() , btState : $state")

        // A state outside this list reports OFF. ON, ON_PAIRING and ALREADY_ON count as on even
        // though no device is streaming.
        val isOn = when (state) {
            BluetoothState.PLAY,
            BluetoothState.PAUSE,
            BluetoothState.SINK_CONNECT,
            BluetoothState.ON_CONNECT,
            BluetoothState.STOP,
            BluetoothState.ON,
            BluetoothState.ON_PAIRING,
            BluetoothState.ALREADY_ON -> true

            else -> false
        }

        return BluetoothHost(name, if (isOn) BluetoothListener.PowerState.ON else BluetoothListener.PowerState.OFF)
    }

    override fun getActiveDevice(): BluetoothDevice2? {
        val name = getDeviceName()

        Timber.d("activeDevice() , btState : ${bluetoothStateSubject.getBluetoothState()}")

        // Unlike getBluetoothStatus, the states ON, ON_PAIRING and ALREADY_ON give null here. Only
        // a connected or streaming state yields a device, and its second field is always empty.
        return when (bluetoothStateSubject.getBluetoothState()) {
            BluetoothState.PLAY ->
                BluetoothDevice2(name, "", BluetoothListener.StreamingState.ACTIVE)

            BluetoothState.PAUSE ->
                BluetoothDevice2(name, "", BluetoothListener.StreamingState.PAUSED)

            BluetoothState.SINK_CONNECT,
            BluetoothState.ON_CONNECT,
            BluetoothState.STOP ->
                BluetoothDevice2(name, "", BluetoothListener.StreamingState.INACTIVE)

            else -> null
        }
    }

    override fun setStateListener(listener: BluetoothStreamingProvider.StateListener?) {
        stateListener = listener
    }

    private fun getDeviceName(): String {
        val name = deviceController.getProperty("bt_nickname") ?: ""

        // A nickname of only spaces counts as blank and falls back to the adapter name. A null
        // adapter name gives an empty string.
        return name.ifBlank {
            bluetoothAdapter.name ?: ""
        }
    }
}
