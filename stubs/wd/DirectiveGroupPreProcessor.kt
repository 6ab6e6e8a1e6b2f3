// Stand-in for the assistant SDK's timeout response handler (wd.DirectiveGroupPreProcessor; the SDK is not
// served by any registry).
package wd

import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import java.util.Collections
import zd.Timeouts

/** Drops the directives that answer a dialog request after it timed out. */
class DirectiveGroupPreProcessor : DirectiveRouter.PreProcessor, Timeouts.Listener {
    private val timedOut = Collections.synchronizedSet(HashSet<String>())

    override fun onResponseTimeout(dialogRequestId: String) {
        timedOut.add(dialogRequestId)
    }

    override fun preProcess(directives: List<DirectiveMessage>): List<DirectiveMessage> =
        directives.filterNot { it.header.dialogRequestId in timedOut }
}
