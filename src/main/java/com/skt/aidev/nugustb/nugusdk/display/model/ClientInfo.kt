/*
 * Groups version and model strings with a close-button flag; only the last three fields are
 * non-null.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

data class ClientInfo(
    val firmwareVersion: String?,
    val nuguSdkVersion: String?,
    val nuguAppVersion: String?,
    val modelNumber: String?,
    val webUiVersion: String,
    val displayInterfaceVersion: String,
    val disableCloseButton: Boolean
)
