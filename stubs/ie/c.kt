// Stand-in for the assistant SDK's directive group processor interface (shrunk name ie.c; the SDK is
// not served by any registry), with its listener under the shrunk name the app implements.
package ie

import com.skt.nugu.sdk.core.interfaces.message.Directive

/** Takes each delivery of directives from the gateway as one group; [a_2] listeners hear each group. */
interface c {
    fun addCapabilityListener(listener: a_2)

    fun removeCapabilityListener(listener: a_2)

    interface a_2 {
        /** The directives of one delivery, in the order they came. */
        fun t(directives: List<Directive>)
    }
}
