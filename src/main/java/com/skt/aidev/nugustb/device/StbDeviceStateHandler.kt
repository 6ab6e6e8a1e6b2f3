/*
 * Receives device callbacks as strings and routes them. JSON state-change messages are parsed into
 * DeviceStateInfo and dispatched by state key to preference writes, an utterance refresh or a
 * network-state emission. Finished-command strings and Bluetooth state strings both go to the
 * Bluetooth subject first and then to the Bluetooth handler. Only state-change handling runs under
 * a lock; command and Bluetooth callbacks take none.
 */
package com.skt.aidev.nugustb.device

import app.alert.AlertManager
import app.prefs.PreferenceManager
import app.screen.RequestType
import app.screen.ScreenId
import app.screen.UtterancesManager
import bluetooth.BluetoothStateHandler
import com.google.gson.Gson
import com.skt.aidev.nugustb.device.model.DeviceStateInfo
import com.skt.nugu.devicecommon.bluetooth.BluetoothState
import device.connect.DeviceStateCallback
import app.events2.BluetoothStateSubject
import app.events2.NetworkStateSubject
import timber.log.Timber
import readiness.ServiceHandle

class StbDeviceStateHandler(
    private val gson: Gson,
    private val tvFrameworkHelper: ServiceHandle,
    val preferenceManager: PreferenceManager,
    private val bluetoothStateSubject: BluetoothStateSubject,
    private val internetAvailableSubject: NetworkStateSubject,
    private val utterancesManager: UtterancesManager,
    private val bluetoothStateHandler: BluetoothStateHandler,
    private val alertDelegate: AlertManager
) : DeviceStateCallback {
    /**
     * Guards only onDeviceStateChange, so concurrent state callbacks apply their writes one at a
     * time.
     */
    private val stateLock = Any()
    override fun onDeviceStateChange(stateString: String?) {
        stateString?.let { state ->
            Timber.i("onDeviceStateChange, state = $state")
            // Malformed JSON is swallowed without logging, leaving info null so the callback does
            // nothing.
            var deviceStateInfo: DeviceStateInfo? = null
            try {
                deviceStateInfo = gson.fromJson(state, DeviceStateInfo::class.java)
            } catch (e: Throwable) {
                // ignore exception
            }
            deviceStateInfo?.let { info ->
                synchronized(stateLock) {
                    // Matching is exact; keys not listed, such as fw_version or factory_reset,
                    // pass through with no effect.
                    when (info.state) {
                        "stb_id" -> {
                            preferenceManager.stbId = info.value
                        }
                        "sleep_on_off_state" -> {
                            preferenceManager.sleepOnOffState = info.value
                            // Every sleep-state change, on or off, re-reads the web UI version and
                            // stores it when non-null.
                            tvFrameworkHelper.version?.let { version ->
                                preferenceManager.webUiVersion = version
                            }
                            // Only the exact lowercase string off refreshes utterances for every
                            // ScreenId; any other value skips the refresh.
                            if("off" == info.value) {
                                Timber.i("try to update all utterances")
                                // on sleep mode off, update all utterances
                                utterancesManager.updateUtterances(
                                    ScreenId.values().toList(), RequestType.SLEEP_MODE_OFF, false
                                )
                            }
                            alertDelegate.isActive()
                        }

                        "mic_on_off_state" -> {
                            preferenceManager.micOnOffState = info.value
                        }

                        "agreement" -> {
                            preferenceManager.agreementState = info.value
                        }

                        "network_wan_state", "network_lan_state" -> {
                            // A wan or lan change ignores info.value and re-reads the overall
                            // network state, then emits it to subscribers.
                            val networkState = internetAvailableSubject.readNetworkState()
                            Timber.i("state: $networkState")
                            internetAvailableSubject.subject.onNext(networkState)
                        }

                        "rcu_talk_type" -> {
                            preferenceManager.rcuTalkType = info.value
                        }
                    }
                }
            }
        }
    }

    override fun onCommandFinished(cmd: String?) {
        Timber.i("onCommandFinished, cmd = $cmd")
        // cmd must equal one of these JSON strings character for character; the same command with
        // a different key order or spacing matches nothing and is only logged.
        when (cmd) {
            "{\"domain\":\"hardware\",\"sub_domain\":\"bluetooth\",\"command\":\"play\"}" -> {
                // The subject receives the enum constant, while the handler receives its raw state
                // string.
                bluetoothStateSubject.publishState(BluetoothState.PLAY)
                bluetoothStateHandler.handleState(BluetoothState.PLAY.state)
            }

            "{\"domain\":\"hardware\",\"sub_domain\":\"bluetooth\",\"command\":\"pause\"}" -> {
                bluetoothStateSubject.publishState(BluetoothState.PAUSE)
                bluetoothStateHandler.handleState(BluetoothState.PAUSE.state)
            }

            "{\"domain\":\"hardware\",\"sub_domain\":\"bluetooth\",\"command\":\"stop\"}" -> {
                bluetoothStateSubject.publishState(BluetoothState.STOP)
                bluetoothStateHandler.handleState(BluetoothState.STOP.state)
            }
        }
    }

    override fun onBTState(state: String?) {
        Timber.i("onBTState, state = $state")
        // A null state is only logged; a non-null one goes through fromState for the subject but
        // reaches the handler unconverted.
        state?.let {
            bluetoothStateSubject.publishState(BluetoothState.fromState(it))
            bluetoothStateHandler.handleState(it)
        }
    }
}
