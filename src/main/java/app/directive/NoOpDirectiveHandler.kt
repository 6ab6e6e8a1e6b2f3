/*
 * Accepts directive lists through AgentAccessor and discards them without acting on any directive.
 */
package app.directive

import app.clientmanager.AgentAccessor
import client.NuguClient
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage

class NoOpDirectiveHandler(nuguClient: NuguClient) : AgentAccessor(nuguClient) {
    override fun handleDirectives(directives: List<DirectiveMessage?>) = Unit
}
