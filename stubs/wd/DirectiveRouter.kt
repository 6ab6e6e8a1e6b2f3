// Stand-in for the assistant SDK's directive group processor (wd.DirectiveRouter; the SDK is not served by
// any registry): what happens to a delivery of directives before they are queued.
package wd

import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import java.util.concurrent.CopyOnWriteArrayList
import zd.Timeouts

/**
 * Takes each delivery of directives from the gateway: tells the bound [Timeouts] that their dialog
 * requests were answered, runs the pre-processors over the group in the order they were added, and
 * hands what is left to the [queue].
 */
class DirectiveRouter(val queue: DirectiveQueue) {
    /** Looks at a delivery before it is queued and returns the directives to keep. */
    interface PreProcessor {
        fun preProcess(directives: List<DirectiveMessage>): List<DirectiveMessage>
    }

    private val preProcessors = CopyOnWriteArrayList<PreProcessor>()

    @Volatile
    private var timeouts: Timeouts? = null

    fun bindTimeouts(timeouts: Timeouts) {
        this.timeouts = timeouts
    }

    fun addPreProcessor(preProcessor: PreProcessor) {
        preProcessors.add(preProcessor)
    }

    fun onDirectives(directives: List<DirectiveMessage>) {
        directives.mapNotNull { it.header.dialogRequestId }.distinct().forEach { timeouts?.onReceived(it) }
        val kept = preProcessors.fold(directives) { group, preProcessor -> preProcessor.preProcess(group) }
        if (kept.isNotEmpty()) {
            queue.onDirectives(kept)
        }
    }
}
