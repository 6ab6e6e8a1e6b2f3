package com.skt.nugu.agent.devicefeature.model.wakeup

import org.json.JSONArray

/**
 * Element mapper for toListOrNull; one shared instance serves all calls.
 */
internal class WakeupWordParser: (JSONArray, Int) -> DeviceWakeupWord {
    companion object {
        val parser: WakeupWordParser = WakeupWordParser()
    }
    /**
     * Throws JSONException when that element is not a JSON object.
     */
    override fun invoke(array: JSONArray, index: Int): DeviceWakeupWord {
        return DeviceWakeupWord.fromJsonObject(array.getJSONObject(index))
    }
}
