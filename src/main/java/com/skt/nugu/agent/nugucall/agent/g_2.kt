package com.skt.nugu.agent.nugucall.agent

import app.call.CallService
import app.channel.ChannelManager
import app.state.StateHandler
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import focus.FocusInteractor

/**
 * Makes the call agent from the client's parts when the client is built. `g_2` is the name the app
 * component's Java lines read (its call-agent provider field); the Kotlin lines call it
 * [CallAgentFactory]. The component provides one (ClientInstanceFactory's last kind), and the box's
 * agent provider adds the agent it makes under [namespace].
 */
interface g_2 {
    /** The namespace the call agent is registered under. */
    val namespace: String

    /**
     * The call agent on the client's audio focus ([focusHandler]), context and message sender; the
     * seamless focus and the sender of its exception events are the client's too.
     */
    fun create(
        focusHandler: ChannelManager,
        focusManager: FocusInteractor,
        contextManager: StateHandler,
        callDelegate: CallService,
        messageSender: MessageSender,
        exceptionSender: MessageSender,
    ): NuguCallAgent
}

/** The call agent factory under the name the Kotlin lines use. */
typealias CallAgentFactory = g_2
