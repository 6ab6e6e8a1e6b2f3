/*
 * Builds a new object on each get(), chosen by the type code: 0 gives an Aligner, 1 gives a
 * GattEventForwarder or null, and any other code gives a ResponseUriResolver. The two provider
 * slots hold different types for each code, so each branch casts what they return to the type it
 * expects.
 */
package app.device

import android.content.Context
import com.skt.aidev.nugustb.device.model.DeviceType
import app.bluetooth.GattEventForwarder
import app.gatt.GattController
import app.prefs.PreferenceManager
import device.response.ResponseUriResolver
import xh.a_2
import javax.inject.Provider

class DependencyProvider(
    val module: Any,
    val contextProvider: a_2<*>,
    val dnsResolverProvider: a_2<*>,
    val type: Int
) : a_2<Any?> {

    /**
     * The last argument lands in the first slot of the primary constructor, so positional callers
     * must follow this order rather than the primary one's.
     */
    constructor(
        contextProvider: a_2<*>,
        dnsResolverProvider: a_2<*>,
        module: a_2<*>
    ) : this(module, contextProvider, dnsResolverProvider, 2)

    override fun get(): Any? {
        when (type) {
            0 -> {
                val injectProvider = contextProvider.get() as Context
                val provider = dnsResolverProvider.get() as PreferenceManager
                return Aligner(provider, injectProvider)
            }
            1 -> {
                val stbType = contextProvider.get() as DeviceType
                // The nullable cast lets a null controller through, and a device type without
                // kids-remote support yields null instead of a forwarder.
                val gattController = dnsResolverProvider.get() as GattController?
                return if (DeviceType.isSupportKidsRcu(stbType)) GattEventForwarder(
                    gattController
                ) else null
            }
            else -> {
                val injectProvider = contextProvider.get() as Context
                val preferenceManager = dnsResolverProvider.get() as PreferenceManager
                // This cast holds only when module is a Provider, as set by the secondary constructor
                // with type 2.
                val stbType = (module as a_2<*>).get() as DeviceType
                return ResponseUriResolver(injectProvider, preferenceManager, stbType)
            }
        }
    }
}
