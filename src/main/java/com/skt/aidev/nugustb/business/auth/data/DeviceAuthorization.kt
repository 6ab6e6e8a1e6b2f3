/*
 * Holds an id and device serial number, with the theme defaulting to LIGHT.
 */
package com.skt.aidev.nugustb.business.auth.data

import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuthInterface.THEME

data class DeviceAuthorization(val id: String, val deviceSerialNumber: String, val theme: THEME = THEME.LIGHT)
