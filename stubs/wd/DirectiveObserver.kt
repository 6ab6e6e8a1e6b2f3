// Stand-in for the assistant SDK's message interpreter (wd.DirectiveObserver; the SDK is not served by any
// registry): where what the gateway delivers goes first.
package wd

import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import td.ErrorTracker

/** Directives go to the [router], attachment chunks to the [attachments] store. */
class DirectiveObserver(
    private val router: DirectiveRouter,
    private val attachments: ErrorTracker
) : MessageObserver {
    override fun receiveDirectives(directives: List<DirectiveMessage>) = router.onDirectives(directives)

    override fun receiveAttachment(attachment: AttachmentMessage) = attachments.onAttachment(attachment)
}
