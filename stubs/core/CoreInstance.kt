// Stand-in for the assistant SDK's core singleton (core.CoreInstance, a shrunk package; the SDK is not served
// by any registry): the app component takes the SDK's configuration from it once and calls nothing on it.
package core

import sdk.SdkConfig

/** Holds the one SDK configuration of the process. */
object CoreInstance {
    private val config = SdkConfig()

    @JvmStatic
    fun getInstance(): SdkConfig = config
}
