// Stand-in for the assistant SDK's template client provider (TemplateRenderer.NuguClientProvider in
// the SDK's UX library, nugu.NuguProvider in the shrunk build; the SDK is not served by any
// registry): how a shown template reaches the client it plays through.
package nugu

import app.clientmanager.AgentAccessor

/** Hands a template the client's agents. */
fun interface NuguProvider {
    fun getNuguClient(): AgentAccessor
}
