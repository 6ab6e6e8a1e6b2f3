/*
 * Wraps an optional Location; the field has no default, so callers must pass it, even as null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class UserDevicePreferenceAdditionalInfo(
    val location: Location?
)
