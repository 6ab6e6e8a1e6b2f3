// Stand-in for the assistant SDK's gRPC transport (grpc.GrpcTransport; the SDK is not served by any
// registry): the device's connection to the device gateway, carried by grpc-java over OkHttp.
package grpc

import app.transport.Address
import app.util4.LoggerProxy
import com.google.protobuf.ByteString
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.Call
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.Header
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import devicegateway.grpc.Attachment
import devicegateway.grpc.DeviceGatewayServiceGrpc
import devicegateway.grpc.DirectivesRequest
import devicegateway.grpc.Downstream
import devicegateway.grpc.Event
import devicegateway.grpc.EventMessage
import devicegateway.grpc.PingRequest
import devicegateway.grpc.PingResponse
import devicegateway.grpc.Upstream
import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.StreamObserver
import transport.TransportError
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends the app's events and attachments to the gateway at [address] as `Upstream` messages on one
 * `Events` stream, keeps a `Directives` stream open for what the gateway starts itself once asked
 * to, and hands every received directive and attachment to [observer] and the registered listeners. The connection is up once the gateway
 * answered a ping; its status goes to the [TransportError] listeners.
 */
class GrpcTransport(
    private val address: Address,
    private val observer: MessageObserver
) : MessageSender {
    /** The open channel to the gateway; null until [connect] and after [shutdown]. */
    @Volatile
    var deviceGatewayClient: ManagedChannel? = null
        private set

    @Volatile
    var status: TransportError.ConnectionStatus = TransportError.ConnectionStatus.DISCONNECTED
        private set

    private var upstream: StreamObserver<Upstream>? = null

    /** Set by [shutdown]: no send reconnects until [connect] is called again. */
    @Volatile
    private var closed = false
    private var directivesCall: io.grpc.ClientCall<DirectivesRequest, Downstream>? = null
    private val directiveListeners = CopyOnWriteArraySet<MessageObserver>()
    private val executor = Executors.newSingleThreadExecutor()
    private val statusListeners = CopyOnWriteArraySet<TransportError>()
    private val sendListeners = CopyOnWriteArraySet<MessageSender.OnSendMessageListener>()

    /** A listener added while the connection is up hears so at once. */
    fun addConnectionStatusListener(listener: TransportError) {
        statusListeners.add(listener)
        if (status == TransportError.ConnectionStatus.CONNECTED) {
            listener.onConnectionStatusChanged(status, TransportError.TransportErrorType.SUCCESS)
        }
    }

    /** [addConnectionStatusListener] under the name the client manager's registration uses. */
    fun addListener(listener: TransportError) = addConnectionStatusListener(listener)

    /** [registerDirectiveListener] under the name the client manager's registration uses. */
    fun addListener(listener: MessageObserver) = registerDirectiveListener(listener)

    fun removeConnectionStatusListener(listener: TransportError) {
        statusListeners.remove(listener)
    }

    fun setStatus(status: TransportError.ConnectionStatus, reason: TransportError.TransportErrorType) {
        if (this.status == status) return
        LoggerProxy.delegate?.info(TAG, "[setStatus] $status, $reason", null)
        this.status = status
        statusListeners.forEach { it.onConnectionStatusChanged(status, reason) }
    }

    /** Opens the channel and the streams; the connection counts once the gateway answers a ping. */
    @Synchronized
    fun connect() {
        closed = false
        if (deviceGatewayClient != null) return
        setStatus(TransportError.ConnectionStatus.CONNECTING, TransportError.TransportErrorType.NONE)
        val channel = OkHttpChannelBuilder.forAddress(address.host, address.port).usePlaintext().build()
        deviceGatewayClient = channel
        val stub = DeviceGatewayServiceGrpc.newStub(channel)
        upstream = stub.events(DownstreamObserver())
        val answered = CountDownLatch(1)
        stub.ping(PingRequest.newBuilder().setVersion(1).build(), object : StreamObserver<PingResponse> {
            override fun onNext(value: PingResponse) {
                setStatus(TransportError.ConnectionStatus.CONNECTED, TransportError.TransportErrorType.SUCCESS)
                answered.countDown()
            }

            override fun onError(t: Throwable) {
                answered.countDown()
                onStreamError(t)
            }

            override fun onCompleted() = Unit
        })
        // The connection is made when connect returns, or has failed (a gateway that doesn't answer in time stays CONNECTING).
        answered.await(CONNECT_WAIT_SECONDS, TimeUnit.SECONDS)
    }

    /** Also hears every directive and attachment the gateway sends. */
    fun registerDirectiveListener(listener: MessageObserver) {
        directiveListeners.add(listener)
    }

    fun unregisterDirectiveListener(listener: MessageObserver) {
        directiveListeners.remove(listener)
    }

    fun isStartReceiveServerInitiatedDirective(): Boolean = directivesCall != null

    /** Opens the stream of the directives the gateway starts itself; [onCompletion] runs once it is open. */
    @Synchronized
    fun startReceiveServerInitiatedDirective(onCompletion: () -> Unit) {
        val channel = deviceGatewayClient ?: connect().let { deviceGatewayClient } ?: return
        directivesCall?.cancel("restarted", null)
        val call = channel.newCall(DeviceGatewayServiceGrpc.DIRECTIVES, io.grpc.CallOptions.DEFAULT)
        directivesCall = call
        io.grpc.stub.ClientCalls.asyncServerStreamingCall(call, DirectivesRequest.getDefaultInstance(), DownstreamObserver())
        onCompletion()
    }

    @Synchronized
    fun stopReceiveServerInitiatedDirective() {
        directivesCall?.cancel("stopped", null)
        directivesCall = null
    }

    @Synchronized
    fun shutdown() {
        closed = true
        val channel = deviceGatewayClient ?: return
        deviceGatewayClient = null
        upstream = null
        directivesCall = null
        channel.shutdownNow()
        setStatus(TransportError.ConnectionStatus.DISCONNECTED, TransportError.TransportErrorType.CLIENT_REQUEST)
    }

    private fun onStreamError(t: Throwable) {
        LoggerProxy.delegate?.warn(TAG, "[onError] ${t.message}", t)
        synchronized(this) {
            deviceGatewayClient?.shutdownNow()
            deviceGatewayClient = null
            upstream = null
            directivesCall = null
        }
        setStatus(TransportError.ConnectionStatus.DISCONNECTED, TransportError.TransportErrorType.CONNECTION_TIMEDOUT)
    }

    /** Hands what the gateway sends down to the observer: directives in lists, attachments one by one. */
    private inner class DownstreamObserver : StreamObserver<Downstream> {
        override fun onNext(value: Downstream) {
            if (value.hasDirectiveMessage()) {
                val directives = value.directiveMessage.directivesList.map {
                    DirectiveMessage(it.header.toHeader(), it.payload)
                }
                directiveListeners.forEach { it.receiveDirectives(directives) }
                observer.receiveDirectives(directives)
            }
            if (value.hasAttachmentMessage()) {
                val attachment = value.attachmentMessage.attachment
                val message = AttachmentMessage(
                    attachment.content.asReadOnlyByteBuffer(), attachment.header.toHeader(), attachment.isEnd,
                    attachment.parentMessageId, attachment.seq, attachment.mediaType
                )
                directiveListeners.forEach { it.receiveAttachment(message) }
                observer.receiveAttachment(message)
            }
        }

        override fun onError(t: Throwable) = onStreamError(t)

        override fun onCompleted() = Unit
    }

    override fun newCall(request: MessageRequest): Call = GrpcCall(request)

    override fun addOnSendMessageListener(listener: MessageSender.OnSendMessageListener) {
        sendListeners.add(listener)
    }

    override fun removeOnSendMessageListener(listener: MessageSender.OnSendMessageListener) {
        sendListeners.remove(listener)
    }

    /** Writes one request on the events stream; the outcome is UNAVAILABLE while not connected. */
    private fun send(request: MessageRequest): Status {
        val message = when (request) {
            is EventMessageRequest -> Upstream.newBuilder().setEventMessage(request.toEventMessage()).build()
            is AttachmentMessageRequest -> Upstream.newBuilder()
                .setAttachmentMessage(devicegateway.grpc.AttachmentMessage.newBuilder().setAttachment(request.toAttachment()))
                .build()
            else -> return Status.FAILED_PRECONDITION.withDescription("unknown request: $request")
        }
        sendListeners.forEach { it.onPreSendMessage(request) }
        val status = synchronized(this) {
            // The first event opens the connection; after a shutdown nothing is sent.
            if (upstream == null && !closed) connect()
            val stream = upstream
            if (stream == null) {
                Status.UNAVAILABLE.withDescription("not connected")
            } else {
                try {
                    stream.onNext(message)
                    Status.OK
                } catch (e: Exception) {
                    Status.INTERNAL.withCause(e)
                }
            }
        }
        sendListeners.forEach { it.onPostSendMessage(request, status) }
        return status
    }

    /** One request's send: [enqueue] sends on the transport's thread, [execute] waits for it. */
    private inner class GrpcCall(private val request: MessageRequest) : Call {
        private val started = AtomicBoolean(false)
        private val canceled = AtomicBoolean(false)
        private var callback: MessageSender.Callback? = null
        private val done = CountDownLatch(1)
        @Volatile
        private var result: Status = Status.CANCELLED

        override fun request(): MessageRequest = request

        override fun enqueue(callback: MessageSender.Callback?): Boolean {
            if (canceled.get() || !started.compareAndSet(false, true)) return false
            this.callback = callback
            executor.execute { if (!canceled.get()) onComplete(send(request)) else onComplete(Status.CANCELLED) }
            return true
        }

        override fun execute(): Status {
            if (!enqueue(null)) return Status.FAILED_PRECONDITION.withDescription("already started")
            done.await(10, TimeUnit.SECONDS)
            return result
        }

        override fun cancel() {
            canceled.set(true)
        }

        override fun isCanceled(): Boolean = canceled.get()

        override fun onComplete(status: Status) {
            result = status
            done.countDown()
            if (status.isOk) callback?.onSuccess(request) else callback?.onFailure(request, status)
        }

        override fun onResponseStart() {
            callback?.onResponseStart(request)
        }
    }

    companion object {
        private const val TAG = "GrpcTransport"
        private const val CONNECT_WAIT_SECONDS = 3L

        private fun devicegateway.grpc.Header.toHeader() =
            Header(dialogRequestId, messageId, name, namespace, version, referrerDialogRequestId)

        private fun EventMessageRequest.toEventMessage(): EventMessage = EventMessage.newBuilder()
            .setContext(context)
            .setEvent(
                Event.newBuilder()
                    .setHeader(
                        devicegateway.grpc.Header.newBuilder().setNamespace(namespace).setName(name)
                            .setMessageId(messageId).setDialogRequestId(dialogRequestId).setVersion(version)
                            .setReferrerDialogRequestId(referrerDialogRequestId)
                    )
                    .setPayload(payload)
            )
            .build()

        private fun AttachmentMessageRequest.toAttachment(): Attachment = Attachment.newBuilder()
            .setHeader(
                devicegateway.grpc.Header.newBuilder().setNamespace(namespace).setName(name)
                    .setMessageId(messageId).setDialogRequestId(dialogRequestId).setVersion(version)
                    .setReferrerDialogRequestId(referrerDialogRequestId)
            )
            .setParentMessageId(parentMessageId)
            .setSeq(seq)
            .setIsEnd(isEnd)
            .setMediaType(mediaType)
            .setContent(ByteString.copyFrom(byteArray ?: ByteArray(0)))
            .build()
    }
}
