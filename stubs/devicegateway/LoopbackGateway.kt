// Stand-in for the assistant's cloud device gateway (not rebuilt: speech recognition and understanding
// happen there). A plain gRPC server on this machine that prints what the app sends and sends the
// directives that whoever runs it hands in; it has no canned answers.
package devicegateway

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import devicegateway.grpc.DeviceGatewayServiceGrpc
import devicegateway.grpc.Directive
import devicegateway.grpc.DirectiveMessage
import devicegateway.grpc.DirectivesRequest
import devicegateway.grpc.Downstream
import devicegateway.grpc.Header
import devicegateway.grpc.PingRequest
import devicegateway.grpc.PingResponse
import devicegateway.grpc.Upstream
import io.grpc.InsecureServerCredentials
import io.grpc.Server
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.StreamObserver
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.PrintStream
import java.io.RandomAccessFile
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.concurrent.thread

/**
 * Listens on [port] of the loopback interface (0 picks a free one). Every event is printed to [out]
 * as `event <namespace>.<name> <dialogRequestId> <payload>`, every attachment as
 * `attachment <namespace>.<name> <parentMessageId> seq=<seq> size=<bytes> end=<isEnd>`.
 * [sendDirectives] takes one JSON directive (`{"header":{"namespace","name",...},"payload":{...}}`)
 * or an array of them; a missing messageId is made up, a missing dialogRequestId answers the last
 * event received.
 */
class LoopbackGateway(private val port: Int, private val out: PrintStream = System.out) {
    private lateinit var server: Server
    private val directiveStreams = CopyOnWriteArraySet<StreamObserver<Downstream>>()
    private val eventStreams = CopyOnWriteArraySet<StreamObserver<Downstream>>()

    @Volatile
    private var lastDialogRequestId = ""

    /** The context that came with the last event of each `<namespace>.<name>`. */
    val contexts = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The port the gateway listens on. */
    val localPort: Int get() = server.port

    fun start(): LoopbackGateway {
        server = OkHttpServerBuilder.forPort(port, InsecureServerCredentials.create())
            .addService(Service())
            .build()
            .start()
        out.println("gateway listening on port ${server.port}")
        return this
    }

    fun shutdown() {
        server.shutdownNow()
    }

    /**
     * Sends the directives of one JSON line down the open streams; false when no app is connected.
     * An element `{"attachment":{"parentMessageId":"...","content":"..."}}` is sent after them as the
     * whole (last) attachment of the directive with that message id, its content the text's bytes.
     */
    fun sendDirectives(json: String): Boolean {
        val element = JsonParser.parseString(json)
        val all = if (element.isJsonArray) element.asJsonArray.toList() else listOf(element)
        val (attachments, list) = all.map { it.asJsonObject }.partition { it.has("attachment") }
        val downstreams = mutableListOf<Downstream>()
        if (list.isNotEmpty()) {
            val message = DirectiveMessage.newBuilder()
            list.forEach { message.addDirectives(toDirective(it)) }
            downstreams += Downstream.newBuilder().setDirectiveMessage(message).build()
        }
        attachments.forEach { downstreams += toAttachment(it.getAsJsonObject("attachment")) }
        // Directives go down the server-initiated stream; without one, down the events streams.
        val targets = directiveStreams.ifEmpty { eventStreams }
        targets.forEach {
            synchronized(it) { downstreams.forEach(it::onNext) }
        }
        out.println("sent ${list.size} directive(s) and ${attachments.size} attachment(s) to ${targets.size} stream(s)")
        return targets.isNotEmpty()
    }

    private fun toAttachment(json: JsonObject): Downstream = Downstream.newBuilder().setAttachmentMessage(
        devicegateway.grpc.AttachmentMessage.newBuilder().setAttachment(
            devicegateway.grpc.Attachment.newBuilder()
                .setHeader(Header.newBuilder().setMessageId(UUID.randomUUID().toString()))
                .setParentMessageId(json.get("parentMessageId").asString)
                .setSeq(0)
                .setIsEnd(true)
                .setMediaType("audio/opus")
                .setContent(com.google.protobuf.ByteString.copyFromUtf8(json.get("content")?.asString ?: ""))
        )
    ).build()

    private fun toDirective(json: JsonObject): Directive {
        val header = json.getAsJsonObject("header")
        fun field(name: String, default: String) = header.get(name)?.asString ?: default
        val payload: JsonElement? = json.get("payload")
        return Directive.newBuilder()
            .setHeader(
                Header.newBuilder()
                    .setNamespace(field("namespace", ""))
                    .setName(field("name", ""))
                    .setMessageId(field("messageId", UUID.randomUUID().toString()))
                    .setDialogRequestId(field("dialogRequestId", lastDialogRequestId))
                    .setVersion(field("version", "1.0"))
                    .setReferrerDialogRequestId(field("referrerDialogRequestId", ""))
            )
            .setPayload(payload?.toString() ?: "{}")
            .build()
    }

    private inner class Service : DeviceGatewayServiceGrpc.ServiceImplBase() {
        override fun events(responseObserver: StreamObserver<Downstream>): StreamObserver<Upstream> {
            eventStreams.add(responseObserver)
            return object : StreamObserver<Upstream> {
                override fun onNext(value: Upstream) {
                    if (value.hasEventMessage()) {
                        val event = value.eventMessage.event
                        lastDialogRequestId = event.header.dialogRequestId
                        contexts["${event.header.namespace}.${event.header.name}"] = value.eventMessage.context
                        out.println(
                            "event ${event.header.namespace}.${event.header.name} " +
                                "${event.header.dialogRequestId} ${event.payload}"
                        )
                    }
                    if (value.hasAttachmentMessage()) {
                        val attachment = value.attachmentMessage.attachment
                        out.println(
                            "attachment ${attachment.header.namespace}.${attachment.header.name} " +
                                "${attachment.parentMessageId} seq=${attachment.seq} " +
                                "size=${attachment.content.size()} end=${attachment.isEnd}"
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    eventStreams.remove(responseObserver)
                }

                override fun onCompleted() {
                    eventStreams.remove(responseObserver)
                    responseObserver.onCompleted()
                }
            }
        }

        override fun directives(request: DirectivesRequest, responseObserver: StreamObserver<Downstream>) {
            out.println("app connected")
            directiveStreams.add(responseObserver)
        }

        override fun ping(request: PingRequest, responseObserver: StreamObserver<PingResponse>) {
            responseObserver.onNext(PingResponse.getDefaultInstance())
            responseObserver.onCompleted()
        }
    }

    /** Sends each line added to [file] as it appears, from the end of what the file already holds. */
    fun followFile(file: File) {
        thread(isDaemon = true, name = "gateway-directives") {
            var position = if (file.exists()) file.length() else 0L
            while (true) {
                if (file.exists() && file.length() > position) {
                    RandomAccessFile(file, "r").use { raf ->
                        raf.seek(position)
                        while (true) {
                            val line = raf.readLine() ?: break
                            if (line.isNotBlank()) sendDirectives(line)
                        }
                        position = raf.filePointer
                    }
                }
                Thread.sleep(200)
            }
        }
    }

    companion object {
        /** The port setting the app's gateway address points at (host loopback). */
        const val PORT_SETTING = "nugu.gateway.port"

        /** The setting that points the app's registry and gateway addresses at a running gateway. */
        const val ADDRESS_SETTING = "nugu.gateway.address"

        /** The file whose new lines are sent as directives. */
        const val DIRECTIVES_SETTING = "nugu.gateway.directives"

        /** Starts a gateway from the settings, following the directives file if one is named. */
        @JvmStatic
        fun startFromSettings(): LoopbackGateway {
            val gateway = LoopbackGateway(System.getProperty(PORT_SETTING, "0").toInt()).start()
            System.getProperty(DIRECTIVES_SETTING)?.let { gateway.followFile(File(it)) }
            return gateway
        }

        /** Runs on its own: directives come from the settings' file and, one per line, from the input. */
        @JvmStatic
        fun main(args: Array<String>) {
            val gateway = startFromSettings()
            BufferedReader(InputStreamReader(System.`in`)).lineSequence().forEach {
                if (it.isNotBlank()) gateway.sendDirectives(it)
            }
            gateway.server.awaitTermination()
        }
    }
}
