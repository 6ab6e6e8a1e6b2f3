// Stand-in for the assistant SDK's attachment manager (td.ErrorTracker; the SDK is not served by any
// registry): where the attachment chunks that come in from the gateway are kept.
package td

import app.attachment.AttachmentManager
import app.attachment.AttachmentStore
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage

/**
 * The SDK container's attachment store: keeps the attachment chunks by the id of the directive they
 * belong to until the agents' readers take them (the app's [AttachmentStore]).
 */
class ErrorTracker(timeoutMillis: Long = 10_000L) : AttachmentManager by AttachmentStore(timeoutMillis) {
    fun onAttachment(attachment: AttachmentMessage) = onAttachmentMessage(attachment)
}
