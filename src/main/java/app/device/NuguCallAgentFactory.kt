package app.device

import app.call.CallService
import app.channel.ChannelManager
import app.state.StateHandler
import com.skt.nugu.agent.nugucall.agent.g_2
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import focus.FocusInteractor

/**
 * The call agent factory the app component binds (ClientInstanceFactory's last kind): each create
 * makes a call agent on the Call channel of [focusHandler] that places and answers calls through
 * [callDelegate].
 */
class NuguCallAgentFactory : g_2 {
    override val namespace: String get() = NuguCallAgent.NAMESPACE

    override fun create(
        focusHandler: ChannelManager,
        focusManager: FocusInteractor,
        contextManager: StateHandler,
        callDelegate: CallService,
        messageSender: MessageSender,
        exceptionSender: MessageSender,
    ): NuguCallAgent = NuguCallAgent(focusHandler, contextManager, callDelegate, messageSender)
}
