// Stand-in for the assistant SDK's attachment manager (attachment.AttachmentManager; the SDK is not
// served by any registry): the members its attachment-timeout task uses.
package attachment

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Holds each attachment stream under its content id until it is read or times out; [lock] guards
 * the table and the streams' writers.
 */
abstract class AttachmentManager : app.attachment.AttachmentManager {
    val lock = ReentrantLock()

    /** The open attachments by content id. */
    val attachments = HashMap<String, Status>()

    /** Forgets the attachment [id]. */
    fun remove(id: String) {
        lock.withLock { attachments.remove(id) }
    }

    /** Where one attachment stands; [timedOut] once its data stopped coming in time. */
    class Status {
        @Volatile
        var timedOut = false
    }
}
