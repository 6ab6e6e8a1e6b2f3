// Stand-in for the assistant SDK's context manager interface (shrunk name sb.b_2; the SDK is not served
// by any registry): where the app registers the providers of its context.
package sb

import app.namespace.NamespaceAndName
import app.state.ContextSource

interface b_2 {
    /** Registers [source] as the provider of [namespaceAndName]'s context; null removes it. */
    fun b(namespaceAndName: NamespaceAndName, source: ContextSource?)
}
