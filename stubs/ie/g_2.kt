// Stand-in for the assistant SDK's directive processor interface (shrunk name ie.g_2; the SDK is not
// served by any registry), with its listener under the shrunk name the app implements.
package ie

import com.skt.nugu.sdk.core.interfaces.message.Directive

/** Runs the directives the gateway sends; [a_2] listeners follow each one through. */
interface g_2 {
    fun addListener(listener: a_2)

    fun removeListener(listener: a_2)

    /** Hears one directive [c] received, [z] handled, [B] failed or [q] dropped unhandled. */
    interface a_2 {
        fun c(directive: Directive)

        fun B(directive: Directive, description: String)

        fun z(directive: Directive)

        fun q(directive: Directive)
    }
}
