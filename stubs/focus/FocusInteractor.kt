// Stand-in for the assistant SDK's seamless focus manager (focus.FocusInteractor; the SDK is not served by
// any registry): keeps the interaction channel through a dialog that passes between agents.
package focus

import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import java.util.Collections

/**
 * While any requester has [prepare]d (one agent hands the dialog to the next), [channelName] of
 * [channelManager] stays held, so no other channel takes the foreground in between; it is given up
 * when the last one [cancel]s.
 */
class FocusInteractor(
    private val channelManager: ChannelManager,
    private val channelName: String
) : ChannelObserver {
    private val requesters = Collections.synchronizedSet(LinkedHashSet<String>())

    @Volatile
    var focus: ChannelMessage = ChannelMessage.NONE
        private set

    fun prepare(requester: String) {
        val first = synchronized(requesters) { requesters.isEmpty().also { requesters.add(requester) } }
        if (first) {
            channelManager.openChannel(channelName, this, requester)
        }
    }

    fun cancel(requester: String) {
        val last = synchronized(requesters) { requesters.remove(requester) && requesters.isEmpty() }
        if (last) {
            channelManager.acquireAsync(channelName, this)
        }
    }

    override fun onFocusChanged(newFocus: ChannelMessage) {
        focus = newFocus
    }
}
