/*
 * Writes a light setting to a JSONObject under the keys mode, modeColor and brightness. It builds
 * output only and has no parsing counterpart here.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import serialization.JsonSerializable
import org.json.JSONObject

@Keep
data class LightResource(
    val mode: String,
    val modeColor: String?,
    val brightness: Long?
) : JsonSerializable {
    companion object {
        private const val MODE = "mode"
        private const val MODE_COLOR = "modeColor"
        private const val BRIGHTNESS = "brightness"
    }

    /**
     * A null modeColor or brightness leaves that key out, so the output can hold only mode.
     */
    override fun toJsonObject(): JSONObject {
        return JSONObject()
                .put(MODE, mode)
                .put(MODE_COLOR, modeColor)
                .put(BRIGHTNESS, brightness)
    }
}
