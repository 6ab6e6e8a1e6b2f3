package app.rf

/**
 * The GATT services and characteristic protocols the remote-control handlers know, looked up by
 * service UUID or protocol name (both ignoring case).
 */
interface GattRepository {
    fun findProtocolsByUuid(uuid: String): List<RfProtocol>

    fun addProtocol(protocol: RfProtocol)

    fun findProtocolByName(name: String): RfProtocol?

    fun hasService(uuid: String): Boolean

    /** The protocols of the service [serviceUuid]. */
    fun characteristicsOf(serviceUuid: String): List<RfProtocol> = findProtocolsByUuid(serviceUuid)
}
