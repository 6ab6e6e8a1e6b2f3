// Stand-in for the assistant SDK's directive handler type (nb.DirectiveHandler; the SDK is not served by
// any registry): the directive info type its agents' tasks name.
package nb

import com.skt.nugu.sdk.core.interfaces.message.Directive

/** A directive handler as the SDK's agents name it; [DirectiveInfo] is one directive in its hands. */
interface DirectiveHandler {
    interface DirectiveInfo {
        val directive: Directive
    }
}
