/*
 * Pairs typed additional info with a preference kept as a raw Gson JsonElement, which callers
 * interpret themselves.
 */
package com.skt.aidev.habilisclient.common.model.setting

import com.google.gson.JsonElement

data class ResponseUserDevicePreference(
    val additionalProperty: UserDevicePreferenceAdditionalInfo?,
    val preference: JsonElement?
)
