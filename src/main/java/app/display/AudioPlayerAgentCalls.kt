package app.display

import app.audioplayer.AudioPlayerAgent
import com.skt.nugu.sdk.core.interfaces.message.MessageSender

// What the favorite command reads on the audio player agent (agent.AudioPlayerAgent is the agent).

/** The item being played; null while nothing plays. */
val AudioPlayerAgent.currentItem: agent.AudioPlayerAgent.Item?
    get() = (this as agent.AudioPlayerAgent).currentItem

/** The agent's message sender, which its events go out through. */
val AudioPlayerAgent.messageSender: MessageSender
    get() = (this as agent.AudioPlayerAgent).messageSender
