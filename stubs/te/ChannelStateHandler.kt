// Stand-in for the assistant SDK's play stack context provider (te.ChannelStateHandler; the SDK is not
// served by any registry).
package te

import app.namespace.NamespaceAndName
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateHandler
import app.state.StateProvider
import org.json.JSONArray

/**
 * Registers itself with [stateHandler] on creation and reports the context `client.playStack`: the play
 * service ids of the [audio] stack, then those of the [display] stack not already listed.
 */
class ChannelStateHandler(
    stateHandler: StateHandler,
    private val audio: Channel,
    private val display: Channel
) : ContextSource {
    private val key = NamespaceAndName("client", "playStack")

    init {
        stateHandler.handleContext(key, this)
    }

    override fun getContext(): NamespaceAndName = key

    override fun applyState(
        stateProvider: StateProvider,
        namespaceAndName: NamespaceAndName,
        mode: ContextMode,
        stateRequestToken: Int
    ) {
        val stack = JSONArray((audio.playStack() + display.playStack()).distinct()).toString()
        stateProvider.requestState(namespaceAndName, Label { stack }, ContextPolicy.ALWAYS, mode, stateRequestToken)
    }
}
