/*
 * Gathers optional network and device readings into a JSON object that holds only the readings
 * that were set. Every field defaults to null, so callers pass just what they have and
 * toJsonObject skips the rest. Network readings use keys prefixed "n_" and device readings use
 * keys prefixed "d_".
 */
package com.skt.nugu.noghelper.model

import org.json.JSONObject

class DeviceContext(
    val ssid: String? = null,
    val rssi: String? = null,
    val wifiConnection: String? = null,
    val dwConnection: String? = null,
    val dnsConnection: String? = null,
    val volumeLevel: String? = null,
    val bluetoothOn: String? = null,
    val bluetoothPaired: String? = null,
    val lightOn: String? = null,
    val lightColor: String? = null,
    val lightLevel: String? = null,
    val screenOn: String? = null,
    val nightModeOn: String? = null
) {

    companion object {
        private const val SSID = "n_ssid"
        private const val RSSI = "n_rssi"
        private const val WIFI_CONNECTION = "n_wifi_connection"
        private const val DW_CONNECTION = "n_dw_connection"
        private const val DNS_CHECK = "n_dns_check"
        private const val D_VOLUME_LEVEL = "d_volume_level"
        private const val BT_ON = "d_bt_on"
        private const val BT_CONNECTION = "d_bt_connection"
        private const val LAMP_ON = "d_lamp_on"
        private const val LAMP_COLOR = "d_lamp_color"
        private const val LAMP_LEVEL = "d_lamp_level"
        private const val SCREEN_ON = "d_screen_on"
        private const val NIGHT_ON = "d_night_on"
    }

    /**
     * Returns the object rather than text, so it can still be nested or extended before being
     * serialised.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            // A null field adds no key at all. A context built with no arguments yields an empty
            // object {}, and one with only ssid yields a single "n_ssid" entry.
            ssid?.let { put(SSID, it) }
            rssi?.let { put(RSSI, it) }
            wifiConnection?.let { put(WIFI_CONNECTION, it) }
            dwConnection?.let { put(DW_CONNECTION, it) }
            // Two fields use keys that differ from their names: dnsConnection goes under
            // "n_dns_check", and bluetoothPaired goes under "d_bt_connection".
            dnsConnection?.let { put(DNS_CHECK, it) }
            volumeLevel?.let { put(D_VOLUME_LEVEL, it) }
            bluetoothOn?.let { put(BT_ON, it) }
            bluetoothPaired?.let { put(BT_CONNECTION, it) }
            lightOn?.let { put(LAMP_ON, it) }
            lightColor?.let { put(LAMP_COLOR, it) }
            lightLevel?.let { put(LAMP_LEVEL, it) }
            screenOn?.let { put(SCREEN_ON, it) }
            nightModeOn?.let { put(NIGHT_ON, it) }
        }
    }
}
