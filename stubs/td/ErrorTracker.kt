// Stand-in for the assistant SDK's attachment manager (td.ErrorTracker; the SDK is not served by any
// registry): where the attachment chunks that come in from the gateway are kept.
package td

import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Keeps the attachment chunks by the id of the directive they belong to; the chunks of
 * a directive that got none for [timeoutMillis] are dropped when the next chunk comes in.
 */
class ErrorTracker(private val timeoutMillis: Long = 10_000L) {
    private val chunks = ConcurrentHashMap<String, CopyOnWriteArrayList<AttachmentMessage>>()
    private val lastChunk = ConcurrentHashMap<String, Long>()

    fun onAttachment(attachment: AttachmentMessage) {
        val now = System.nanoTime()
        lastChunk.entries.removeIf { (id, at) ->
            (now - at > TimeUnit.MILLISECONDS.toNanos(timeoutMillis)).also { if (it) chunks.remove(id) }
        }
        chunks.getOrPut(attachment.parentMessageId) { CopyOnWriteArrayList() }.add(attachment)
        lastChunk[attachment.parentMessageId] = now
    }
}
