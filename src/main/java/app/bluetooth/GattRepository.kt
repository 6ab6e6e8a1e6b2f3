/*
 * A process-wide registry of GATT services (name to lowercased uuid), device names to addresses,
 * and RF protocols. All uuid and name lookups ignore case. GattAudioSource reads `services` to
 * choose what to connect, writes `nameToAddress` when a device is found, and uses getProtocol to
 * find the characteristic to write.
 */
package app.bluetooth

import app.rf.GattRepository as RfGattRepository
import app.rf.RfProtocol
import jj.Logger
import java.util.Locale
import kotlin.reflect.KClass

object GattRepository : RfGattRepository {
    val nameToAddress: HashMap<String, String> = HashMap()
    /**
     * Keyed by name. addService stores the uuid in lower case, so one name maps to one uuid.
     */
    val services: HashMap<String, String> = HashMap() //<name, uuid>
    /**
     * A set, so adding a protocol equal to one already held has no effect.
     */
    private val protocols: HashSet<RfProtocol> = HashSet()

    override fun findProtocolsByUuid(uuid: String): List<RfProtocol> {
        val ret: MutableList<RfProtocol>  = ArrayList()
        protocols.forEach {
            // Ignores case, so "ABCD" matches a protocol whose serviceUuid is "abcd".
            if (it.serviceUuid.equals(uuid, true)) {
                ret.add(it)
            }
        }
        return ret
    }

    override fun addProtocol(protocol: RfProtocol) {
        Logger.root.info("addProtocol, ${protocol.name}}")
        protocols.add(protocol)
    }

    override fun findProtocolByName(name: String): RfProtocol? {
        protocols.forEach {
            // Returns the first match in HashSet iteration order, which is unspecified when
            // several names match.
            if (it.name.equals(name, true)) return it
        }
        return null
    }

    override fun hasService(uuid: String) = services.values.any { it.equals(uuid, true) }

    fun addService(name: String, uuid: String): String? {
        Logger.root.info("addService, $name, $uuid")
        // Returns the uuid previously stored under this name, or null if the name was new.
        return services.put(name, uuid.lowercase(Locale.getDefault()))
    }

    fun <T : RfProtocol> getProtocol(serviceUuid: String, tClass: KClass<T>): T? {
        protocols.forEach {
            // The class must be exactly tClass, so a subclass instance does not match.
            if (it::class == tClass && it.serviceUuid.equals(serviceUuid, true)) {
                return it as T
            }
        }
        return null
    }
}
