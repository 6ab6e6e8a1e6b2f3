// Stand-in for the assistant SDK's capability registry (ae.CapabilityRegistry; the SDK is not served by any
// registry): the interfaces the client supports, with their versions.
package ae

import java.util.concurrent.ConcurrentHashMap

/** The version of each capability interface the client's agents implement, by interface name. */
class CapabilityRegistry {
    private val versions = ConcurrentHashMap<String, String>()

    fun register(name: String, version: String) {
        versions[name] = version
    }

    fun versions(): Map<String, String> = HashMap(versions)
}
