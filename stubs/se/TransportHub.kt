// Stand-in for the assistant SDK's network manager (se.TransportHub; the SDK is not served by any registry):
// the client's side of the message router.
package se

import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.Call
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import fe.ClientStateStore
import java.util.concurrent.CopyOnWriteArraySet

/** Connects and sends through [router], and hands on what the router receives to its own listeners. */
class TransportHub(private val router: MessageRouter) : ClientStateStore, MessageObserver {
    private val listeners = CopyOnWriteArraySet<MessageObserver>()

    fun addListener(listener: MessageObserver) {
        listeners.add(listener)
    }

    /** The router's transport to the gateway, made if it was not yet. */
    fun transport() = router.transport()

    override fun connect() {
        router.connect()
    }

    override fun disconnect() = router.disconnect()

    override fun isConnected(): Boolean = router.isConnected()

    override fun newCall(request: MessageRequest): Call = router.newCall(request)

    override fun addOnSendMessageListener(listener: MessageSender.OnSendMessageListener) =
        router.addOnSendMessageListener(listener)

    override fun removeOnSendMessageListener(listener: MessageSender.OnSendMessageListener) =
        router.removeOnSendMessageListener(listener)

    override fun receiveDirectives(directives: List<DirectiveMessage>) =
        listeners.forEach { it.receiveDirectives(directives) }

    override fun receiveAttachment(attachment: AttachmentMessage) =
        listeners.forEach { it.receiveAttachment(attachment) }
}
