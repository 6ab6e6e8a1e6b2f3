// Stand-in for the assistant SDK's message router (se.MessageRouter; the SDK is not served by any registry):
// the one transport to the gateway, made when the client first needs it.
package se

import ce.AuthDelegate
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.Call
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import grpc.GrpcTransport
import re.TransportFactory
import transport.TransportError
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Makes its one transport through [transportFactory] when it is first needed ([transport]); [connect]
 * opens it, and what it receives goes to the listeners. Events are sent through it; before [connect] a
 * send connects first.
 */
class MessageRouter(
    private val transportFactory: TransportFactory,
    private val authDelegate: AuthDelegate
) : MessageSender, MessageObserver {
    private val listeners = CopyOnWriteArraySet<MessageObserver>()
    private val sendListeners = CopyOnWriteArraySet<MessageSender.OnSendMessageListener>()

    @Volatile
    private var transport: GrpcTransport? = null

    fun addListener(listener: MessageObserver) {
        listeners.add(listener)
    }

    @Synchronized
    fun transport(): GrpcTransport = transport ?: transportFactory.createTransport(authDelegate, this).also {
        sendListeners.forEach(it::addOnSendMessageListener)
        transport = it
    }

    fun connect(): GrpcTransport = transport().also { it.connect() }

    fun disconnect() {
        transport?.shutdown()
    }

    fun isConnected(): Boolean = transport?.status == TransportError.ConnectionStatus.CONNECTED

    override fun newCall(request: MessageRequest): Call = transport().newCall(request)

    override fun addOnSendMessageListener(listener: MessageSender.OnSendMessageListener) {
        sendListeners.add(listener)
        transport?.addOnSendMessageListener(listener)
    }

    override fun removeOnSendMessageListener(listener: MessageSender.OnSendMessageListener) {
        sendListeners.remove(listener)
        transport?.removeOnSendMessageListener(listener)
    }

    override fun receiveDirectives(directives: List<DirectiveMessage>) =
        listeners.forEach { it.receiveDirectives(directives) }

    override fun receiveAttachment(attachment: AttachmentMessage) =
        listeners.forEach { it.receiveAttachment(attachment) }
}
