/*
 * Handles the device service's connection lifecycle. On connect it copies a set of device state
 * values into preferences, derives a device id from a network MAC address, tags crash reports and
 * resets the OTA listener. On disconnect or service death it only reports OTA progress as false.
 * The preference writes must come before initFirebaseCrashlytics, which reads firmwareVersion back
 * from preferences. Each state key is stored only when getStateValue returns non-null, so a
 * missing key keeps the value stored earlier.
 */
package com.skt.aidev.nugustb.device

import android.util.Log
import app.logging3.DebugFlags
import app.ota.OtaUpdateListener
import app.prefs.PreferenceManager
import app.util.NetworkUtils
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import device.connect.DeviceController
import device.connect.ServiceStateListener
import s4.g_2
import java.net.NetworkInterface
import java.util.Collections

class StbDeviceServiceConnectionHandler(
    private val preferenceManager: PreferenceManager,
    private val deviceController: DeviceController,
    private val nuguOTAManager: OtaUpdateListener,
    val firebaseCrashlytics: g_2,
    private val nuguReleaseManager: NuguReleaseManager
) : ServiceStateListener {
    override fun onServiceConnected() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onServiceConnected")
        }
        // save device state values to preferences
        deviceController.getStateValue("stb_id")?.let { stbId ->
            preferenceManager.stbId = stbId
        }
        // Only the firmware version is trimmed, so surrounding whitespace or a trailing newline
        // never reaches preferences or the crash-report label.
        deviceController.getStateValue("fw_version")?.let { fwVersion ->
            preferenceManager.firmwareVersion = fwVersion.trim()
        }
        deviceController.getStateValue("sleep_on_off_state")?.let { sleepOnOffState ->
            preferenceManager.sleepOnOffState = sleepOnOffState
        }
        deviceController.getStateValue("mic_on_off_state")?.let { micOnOffState ->
            preferenceManager.micOnOffState = micOnOffState
        }
        deviceController.getStateValue("network_lan_state")?.let { networkLanState ->
            preferenceManager.networkLanState = networkLanState
        }
        var uuid = ""
        // Takes the first eth0 interface that has a hardware address and formats it with
        // MacFormatter; no interfaces, no match or any exception gives an empty string.
        uuid = try {
            NetworkInterface.getNetworkInterfaces()?.let {
                Collections.list(it)
                    .asSequence()
                    .filter(NetworkUtils.InterfaceNameMatcher("eth0"))
                    .filter(NetworkUtils.HasHardwareAddressPredicate.instance)
                    .map(NetworkUtils.MacFormatter.instance)
                    .firstOrNull() ?: ""
            } ?: ""
        } catch (e: Exception) {
             ""
        }
        // if eth0 gives no address, get wlan0
        if (uuid.isEmpty()) {
            // Tried only when eth0 produced nothing; if wlan0 also fails, uuid stays empty.
            uuid = try {
                NetworkInterface.getNetworkInterfaces()?.let {
                    Collections.list(it)
                        .asSequence()
                        .filter(NetworkUtils.InterfaceNameMatcher("wlan0"))
                        .filter(NetworkUtils.HasHardwareAddressPredicate.instance)
                        .map(NetworkUtils.MacFormatter.instance)
                        .firstOrNull() ?: ""
                } ?: ""
            } catch (e: Exception) {
                 ""
            }
        }
        // Written unconditionally, so an empty id replaces any id stored earlier.
        preferenceManager.deviceId = uuid
        deviceController.getStateValue("agreement")?.let { agreement ->
            preferenceManager.agreementState = agreement
        }
        deviceController.getStateValue("factory_reset")?.let { factoryReset ->
            preferenceManager.factoryReset = factoryReset
        }
        deviceController.getStateValue("firmware_update")?.let { firmwareUpdate ->
            preferenceManager.firmwareUpdate = firmwareUpdate
        }
        deviceController.getStateValue("rcu_protocol")?.let { rcuProtocol ->
            preferenceManager.rcuProtocol = rcuProtocol
        }
        deviceController.getStateValue("rcu_talk_type")?.let { rcuTalkType ->
            preferenceManager.rcuTalkType = rcuTalkType
        }

        initFirebaseCrashlytics()

        // init stb ota manager
        nuguOTAManager.onProgressChanged(true)
        // Runs right after onProgressChanged(true) on every connection, including a reconnect
        // after onServiceDied.
        nuguOTAManager.onUpdateCancel()
    }

    override fun onServiceDisconnected() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onServiceDisconnected")
        }
        // Both disconnect and service death send false, the counterpart of the true sent on
        // connect.
        nuguOTAManager.onProgressChanged(false)
    }

    override fun onServiceDied() {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onServiceDied")
        }
        nuguOTAManager.onProgressChanged(false)
    }

    private fun initFirebaseCrashlytics() {
        // userExternalId and deviceUniqueId are not set in this class, so they carry whatever
        // preferences already hold.
        val userExternalId = preferenceManager.userExternalId
        // Uses the enum constant's name returned by logReleaseTarget, not a display string.
        val serverType = nuguReleaseManager.logReleaseTarget().name
        val firmwareVersion = preferenceManager.firmwareVersion
        val deviceUniqueId = preferenceManager.deviceUniqueId
        if (DebugFlags.DEBUG) {
            Log.v(
                TAG, "initFirebaseCrashlytics, " +
                        "userExternalId = $userExternalId, " +
                        "serverType = $serverType, firmwareVersion = $firmwareVersion, deviceUniqueId = $deviceUniqueId"
            )
        }
        // The user id goes to c, and each of the other three values goes to b with its own string
        // label.
        firebaseCrashlytics.c(userExternalId)
        firebaseCrashlytics.b("serverType", serverType)
        firebaseCrashlytics.b("firmwareVersion", firmwareVersion)
        firebaseCrashlytics.b("deviceUniqueId", deviceUniqueId)
    }

    companion object {
        private const val TAG = "SrvConnectionListener"
    }
}
