/*
 * Holds the feature names a get directive requests, with Keep preserving the class under code
 * shrinking.
 */
package com.skt.nugu.agent.devicefeature.model.payload

import androidx.annotation.Keep

@Keep
data class DeviceFeatureGetDirectivePayload(
    val requestFeatures: List<String>
) {
    companion object {
        private const val KEY_REQUEST_FEATURES = "requestFeatures"
    }
}
