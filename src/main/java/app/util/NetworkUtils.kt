/*
 * Looks up the MAC address of a network interface by name and returns it as colon-separated
 * uppercase hex, or as an empty string when it can't be found. Every interface passes through a
 * name match, a hardware-address check and a formatter, and the first result is kept.
 */
package app.util

import java.net.NetworkInterface
import java.util.Collections

object NetworkUtils {
    fun getMacAddress(name: String): String {
        return try {
            val all: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces() ?: return "")

            all.asSequence()
                .filter(InterfaceNameMatcher(name))
                .filter(HasHardwareAddressPredicate.instance)
                .map(MacFormatter.instance)
                .firstOrNull() ?: ""
        } catch (ignored: Exception) {
            ""
        }
    }

    /** Keeps the interface of this name, ignoring case. */
    class InterfaceNameMatcher(private val name: String) : (NetworkInterface) -> Boolean {
        override fun invoke(networkInterface: NetworkInterface): Boolean =
            networkInterface.name.equals(name, ignoreCase = true)
    }

    /** Keeps the interfaces that have a hardware address. */
    class HasHardwareAddressPredicate private constructor() : (NetworkInterface) -> Boolean {
        override fun invoke(networkInterface: NetworkInterface): Boolean =
            networkInterface.hardwareAddress != null

        companion object {
            @JvmField
            val instance = HasHardwareAddressPredicate()
        }
    }

    /** Gives the interface's MAC address, formatted as [getMacAddress] returns it. */
    class MacFormatter private constructor() : (NetworkInterface) -> String {
        override fun invoke(networkInterface: NetworkInterface): String = networkInterface.macAddress

        companion object {
            @JvmField
            val instance = MacFormatter()
        }
    }

    /**
     * Each byte becomes two hex digits plus a colon, so bytes 0x0A and 0x1B give "0A:1B:", and the
     * trailing colon is then dropped to give "0A:1B".
     */
    private val NetworkInterface.macAddress: String
        get() {
            val macStringBuilder = StringBuilder()
            hardwareAddress.forEach { address ->
                macStringBuilder.append(String.format("%02X:", address))
            }

            // An empty hardware address leaves nothing to trim and gives an empty string.
            if (macStringBuilder.isNotEmpty()) {
                macStringBuilder.deleteCharAt(macStringBuilder.length - 1)
            }

            return macStringBuilder.toString()
        }
}
