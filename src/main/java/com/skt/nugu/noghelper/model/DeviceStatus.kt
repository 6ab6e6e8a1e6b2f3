/*
 * Holds an optional snapshot of network, volume, Bluetooth and lamp readings and renders the set
 * fields as a comma-separated list of key:value pairs. DeviceStatusLog puts this text under its
 * rst_vu key, so the key prefixes and their order here define the format of that value.
 */
package com.skt.nugu.noghelper.model

class DeviceStatus(
    val ssid: String? = null,
    val rssi: Int? = null,
    val dnsConnection: Boolean? = null,
    val wifiConnection: Boolean? = null,
    val dwConnection: Boolean? = null,
    val volumeLevel: Int? = null,
    val bluetoothOn: Boolean? = null,
    val bluetoothPaired: Boolean? = null,
    val lightOn: Boolean? = null,
    val lightColor: String? = null,
    val lightLevel: Int? = null
) {
    /**
     * Fields are written in a fixed order, and a null field is left out entirely rather than
     * printed as "null". Example: ssid "home", rssi -60 and all else null gives
     * "n_ssid:home,n_rssi:-60"; all null gives an empty string.
     */
    override fun toString(): String {
        val sb = StringBuilder()

        if(ssid != null) {
            sb.append("${"n_ssid:"}$ssid").append(",")
        }
        if(rssi != null) {
            sb.append("${"n_rssi:"}$rssi").append(",")
        }
        if(dnsConnection != null) {
            sb.append("${"n_dns_check:"}$dnsConnection").append(",")
        }
        if(wifiConnection != null) {
            sb.append("${"n_wifi_connection:"}$wifiConnection").append(",")
        }
        if(dwConnection != null) {
            sb.append("${"n_dw_connection:"}$dwConnection").append(",")
        }
        if(volumeLevel != null) {
            sb.append("${"d_volume_level:"}$volumeLevel").append(",")
        }
        if(bluetoothOn != null) {
            sb.append("${"d_bt_on:"}$bluetoothOn").append(",")
        }
        if(bluetoothPaired != null) {
            sb.append("${"d_bt_connection:"}$bluetoothPaired").append(",")
        }
        if(lightOn != null) {
            sb.append("${"d_lamp_on:"}$lightOn").append(",")
        }
        if(lightColor != null) {
            sb.append("${"d_lamp_color:"}$lightColor").append(",")
        }
        if(lightLevel != null) {
            // lightLevel is the only field appended without a comma, so the trim below only
            // removes a separator when lightLevel is null.
            sb.append("${"d_lamp_level:"}$lightLevel")
        }

        // drop the trailing separator
        if(sb.isNotEmpty() && sb.last() == ',') {
            sb.deleteCharAt(sb.lastIndex)
        }

        return sb.toString()
    }
}
