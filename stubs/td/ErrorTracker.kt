// Stand-in for the assistant SDK's attachment manager (td.ErrorTracker; the SDK is not served by any
// registry): where the attachment chunks that come in from the gateway are kept.
package td

import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the attachment chunks by the id of the directive they belong to, until [take]n. */
class ErrorTracker {
    private val chunks = ConcurrentHashMap<String, CopyOnWriteArrayList<AttachmentMessage>>()

    fun onAttachment(attachment: AttachmentMessage) {
        chunks.getOrPut(attachment.parentMessageId) { CopyOnWriteArrayList() }.add(attachment)
    }

    /** The chunks received for [parentMessageId], which are no longer kept. */
    fun take(parentMessageId: String): List<AttachmentMessage> = chunks.remove(parentMessageId) ?: emptyList()
}
