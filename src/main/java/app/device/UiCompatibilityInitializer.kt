/*
 * On construction, writes fixed web UI and firmware versions, a fixed unique id and the sleep
 * state "off" into the preferences. It sets the device id to the eth0 MAC address, or the wlan0
 * one when none is found, and hands the parsed web UI version to the logger. connect and release
 * do nothing.
 */
package app.device

import android.util.Log
import app.compat.UiCompatibilityUtils
import app.logging.Logger
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.util.NetworkUtils.HasHardwareAddressPredicate
import app.util.NetworkUtils.InterfaceNameMatcher
import app.util.NetworkUtils.MacFormatter
import app.util.NetworkUtils
import app.util.VersionUtils
import java.net.NetworkInterface
import readiness.ServiceHandle

class UiCompatibilityInitializer(preferences: PreferenceManager) : ServiceHandle {
    override val name: String = "1"
    override val version: String = "5.2.1.203"
    override val id: String = "mobile_test"

    init {
        preferences.webUiVersion = "5.2.1.203"
        preferences.firmwareVersion = "13.520.110"
        preferences.deviceUniqueId = "{A1691B6B-43D0-11EA-123D-123456ECC397}"
        preferences.sleepOnOffState = "off"

        // A null interface list, a missing eth0, no hardware address or any exception all yield an
        // empty string, which then triggers the wlan0 fallback.
        val macAddress = try {
            NetworkInterface.getNetworkInterfaces()?.toList()
                ?.asSequence()
                ?.filter(InterfaceNameMatcher("eth0"))
                ?.filter(HasHardwareAddressPredicate.instance)
                ?.map(MacFormatter.instance)
                ?.firstOrNull() ?: ""
        } catch (e: Exception) {
            ""
        }
        // Falls back to the wlan0 address when no eth0 address was found.
        preferences.deviceId = macAddress.ifEmpty { NetworkUtils.getMacAddress("wlan0") }

        // Parses the version stored just above, so the logger always receives the same fixed web
        // UI version.
        VersionUtils.instance.parseStbVersion(preferences.webUiVersion).apply {
            if (DebugFlags.enabled) {
                Log.v("UiCompatibilityUtils", "initialize, webUiVersion = $this")
            }
            Logger.webUiVersion = this
        }
    }

    override fun connect() {
    }

    override fun release() {
    }
}
