package com.skt.aidev.habilisclient.common.model.setting

import json.p_2

/**
 * Neither field has a default, so callers must pass both explicitly, even when null.
 */
data class ResponseUserDevicePreference(
    val additionalProperty: UserDevicePreferenceAdditionalInfo?,
    val preference: p_2?
)
