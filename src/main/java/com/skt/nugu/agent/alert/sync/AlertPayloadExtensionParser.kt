/*
 * Reads the array element at an index as an AlertPayloadExtension, shaped as a (JSONArray, Int)
 * function.
 */
package com.skt.nugu.agent.alert.sync

import org.json.JSONArray

object AlertPayloadExtensionParser : (JSONArray, Int) -> AlertPayloadExtension {
    override fun invoke(array: JSONArray, index: Int): AlertPayloadExtension {
        return AlertPayloadExtension.fromJsonObject(array.getJSONObject(index))
    }
}
