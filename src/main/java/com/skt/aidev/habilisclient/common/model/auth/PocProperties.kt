/*
 * Holds a string-keyed map of PocAttribute values plus string arrays, all nullable and null by
 * default.
 */
package com.skt.aidev.habilisclient.common.model.auth

/**
 * The generated equals and hashCode compare these arrays by reference, not by content.
 */
data class PocProperties(
    val attribute: Map<String, PocAttribute>? = null,
    val btvs: Array<String>? = null,
    val insideDevices: Array<String>? = null,
    val localDevices: Array<String>? = null,
    val mobileDevices : Array<String>? = null,
    val needEncrypteds: Array<String>? = null,
    val needWifiSettings: Array<String>? = null,
    val showTutorials: Array<String>? = null,
    val supportRemoteControls: Array<String>? = null,
    val tmaps: Array<String>? = null
)
