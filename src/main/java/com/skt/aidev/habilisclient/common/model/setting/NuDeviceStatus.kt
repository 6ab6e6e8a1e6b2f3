/*
 * Maps the Gson keys device and music; music is private to the class.
 */
package com.skt.aidev.habilisclient.common.model.setting

import com.google.gson.annotations.SerializedName

data class NuDeviceStatus(
    @SerializedName("device")
    val device: Device? = null,
    @SerializedName("music")
    private val music: Music? = null
)
