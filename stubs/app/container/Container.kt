// Stand-in for the assistant SDK's component container (app.container.Container; the SDK is not served by
// any registry): the client's parts that an agent factory hands to its agent.
package app.container

import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import app.state.PlayContextHolder
import directive.DirectiveSequencer
import ud.ContextManager

interface Container {
    fun directiveSequencer(): DirectiveSequencer

    fun messageSender(): MessageSender

    fun contextManager(): ContextManager

    fun playSynchronizer(): PlayContextHolder
}
