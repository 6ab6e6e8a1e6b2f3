package agent

/** Sends the messages that its directive names to their [Payload.recipient] through [messageSender]. */
abstract class SendMessageAgent {
    abstract val messageSender: MessageSender

    fun interface MessageSender {
        fun sendMessage(recipient: String, type: String, data: String, dialogRequestId: String)
    }

    class Payload(val recipient: String, val type: String, val data: Any)
}
