package app.device

import app.attachment.AttachmentManager
import app.attachment.AttachmentStore
import app.channel.ChannelManager
import app.container.Container
import app.container.SdkServices
import app.namespace.NamespaceAndName
import app.state.ContextSource
import channel.priority.ChannelPriorities
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import focus.FocusInteractor
import focus.FocusManager
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import ud.ContextManager

// The client's parts that the agent factories of this package take from the container. The SDK
// container (SdkServices) has its own focus manager, seamless focus and message observer; any other
// container (the client) gets them here once, kept for as long as the container lives.

/**
 * The focus, attachment and message parts of one container: the audio focus manager with the SDK's
 * default channel priorities, the seamless focus on its Interaction channel, an attachment store,
 * and an observer that hands directives to the container's sequencer and attachments to the store.
 */
private class ClientParts(container: Container) {
    val focusManager: ChannelManager = FocusManager(channelConfigurations(ChannelPriorities()), "Audio")
    val seamlessFocus = FocusInteractor(focusManager, "Interaction")
    val attachments = AttachmentStore()
    private val owner = WeakReference(container)
    val messageObserver = object : MessageObserver {
        override fun receiveDirectives(directives: List<DirectiveMessage>) {
            owner.get()?.directiveSequencer()?.onDirectives(directives)
        }

        override fun receiveAttachment(attachment: AttachmentMessage) {
            attachments.onAttachmentMessage(attachment)
        }
    }

    companion object {
        /** The channels as the SDK container configures them (Interaction first, at fixed priorities). */
        fun channelConfigurations(limits: ChannelPriorities) = listOf(
            ChannelManager.ChannelConfiguration("Interaction", 10, 10000),
            ChannelManager.ChannelConfiguration("Call", limits.callChannelAcquirePriority, limits.callChannelReleasePriority),
            ChannelManager.ChannelConfiguration("TTS", limits.ttsChannelAcquirePriority, limits.ttsChannelReleasePriority),
            ChannelManager.ChannelConfiguration("Alerts", limits.alertsChannelAcquirePriority, limits.alertsChannelReleasePriority),
            ChannelManager.ChannelConfiguration("Media", limits.mediaChannelAcquirePriority, limits.mediaChannelReleasePriority),
            ChannelManager.ChannelConfiguration("UserASR", limits.userASRChannelAcquirePriority, limits.userASRChannelReleasePriority),
            ChannelManager.ChannelConfiguration("DMASR", limits.dmASRChannelAcquirePriority, limits.dmASRChannelReleasePriority),
            ChannelManager.ChannelConfiguration("Sound", limits.soundBeepChannelAcquirePriority, limits.soundBeepChannelReleasePriority),
            ChannelManager.ChannelConfiguration("ASRBeep", limits.asrBeepChannelAcquirePriority, limits.asrBeepChannelReleasePriority),
        )
    }
}

private val clientParts: MutableMap<Container, ClientParts> = Collections.synchronizedMap(WeakHashMap())

private fun Container.parts(): ClientParts = synchronized(clientParts) { clientParts.getOrPut(this) { ClientParts(this) } }

/** The audio focus manager: the channels the agents open and give back. */
fun Container.focusHandler(): ChannelManager = if (this is SdkServices) focusManager else parts().focusManager

/** The seamless focus, which keeps the Interaction channel while a dialog passes between agents. */
fun Container.focusManager(): FocusInteractor = if (this is SdkServices) focusInteractor else parts().seamlessFocus

/** Where the attachments of a directive wait for their reader. */
fun Container.directiveProcessor(): AttachmentManager = if (this is SdkServices) attachmentManager else parts().attachments

/** What the gateway's messages go to: directives to the sequencer, attachments to the store. */
fun Container.sessionManager(): MessageObserver = if (this is SdkServices) messageObserver else parts().messageObserver

/** What the agents' exception events go out through: the container's message sender. */
fun Container.exceptionSender(): MessageSender = messageSender()

/** Registers [source] as the context provider of [namespaceAndName]. */
fun ContextManager.setStateProvider(namespaceAndName: NamespaceAndName, source: ContextSource) =
    register(namespaceAndName, source)
