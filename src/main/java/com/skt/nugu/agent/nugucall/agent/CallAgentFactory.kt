package com.skt.nugu.agent.nugucall.agent

import app.call.CallService
import app.channel.ChannelManager
import app.state.StateHandler
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import focus.FocusInteractor

/**
 * Makes the call agent from the client's parts when the client is built; the app component provides
 * it, and the box's agent provider adds it under [namespace].
 */
interface CallAgentFactory {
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
