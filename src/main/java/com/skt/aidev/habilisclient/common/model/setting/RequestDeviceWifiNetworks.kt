package com.skt.aidev.habilisclient.common.model.setting

/**
 * Only ssid is required; every other field defaults to null, so an entry can be built from the
 * SSID alone.
 */
data class RequestDeviceWifiNetworks (

    /**
     * WiFi SSID
     */
    val ssid: String,

    /**
     * WiFi AP의 BSSID(=MAC Address)
     */
    val bssid: String? = null,

    /**
     * WiFi AP의 capabilities
     */
    val capabilities: String? = null,

    /**
     * WifiEnterpriseConfig 의 eap
     */
    val eap: Int? = null,

    /**
     * WifiEnterpriseConfig 의 eapPhase2
     */
    val eapPhase2: Int? = null,

    /**
     * hidden SSID 여부
     */
    val hiddenSsid: Boolean? = null,

    /**
     * WifiConfiguration 의 name
     */
    val name: String? = null,

    /**
     * WifiConfiguration 의 preSharedKey
     */
    val password: String? = null
)
