// Stand-in for the assistant SDK's play-stack manager (app.state.PlayContextHolder; the SDK is not served by
// any registry): the agents that play something register here, and the play stack goes into every context.
package app.state

import app.namespace.NamespaceAndName
import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the agents that play something (a [Provider] such as the TV agent, a [Listener] such as the
 * alerts agent) and reports the play stack, the play service ids of what they play now with the
 * newest on top, as the context `client.playStack` ([applyState]).
 */
class PlayContextHolder : ContextSource {
    /** What an agent plays: its play service and when it began playing (epoch milliseconds). */
    open class PlayContext(
        val playServiceId: String,
        val timestamp: Long,
        /** Listed below every context that is not in the background. */
        val isBackground: Boolean = false,
        /** Stays in the stack under newer contexts; one that is not is listed only while it is the newest. */
        val persistent: Boolean = true,
        /** Listed on top of the others, whatever its time. */
        val pinned: Boolean = false,
    ) {
        override fun toString() =
            "PlayContext(playServiceId=$playServiceId, timestamp=$timestamp, isBackground=$isBackground, persistent=$persistent, pinned=$pinned)"
    }

    /** An audio play context, as an agent records it when it starts playing. */
    class Context(playServiceId: String, timestamp: Long) : PlayContext(playServiceId, timestamp)

    /** The play context of a shown template. */
    class State(playServiceId: String, timestamp: Long) : PlayContext(playServiceId, timestamp)

    /** A play context with its stack placement given in full. */
    class Configuration(
        playServiceId: String,
        timestamp: Long,
        isBackground: Boolean,
        persistent: Boolean,
        pinned: Boolean,
    ) : PlayContext(playServiceId, timestamp, isBackground, persistent, pinned)

    /** An agent whose play context goes on the stack. */
    interface Provider {
        /** What it plays now, or null when it plays nothing. */
        fun getPlayContext(): PlayContext?
    }

    /** An agent whose audio play context goes on the stack. */
    interface Listener {
        /** The audio it plays now, or null when it plays nothing. */
        fun getAudioPlayStackContext(): PlayContext?
    }

    private val providers = CopyOnWriteArrayList<Provider>()
    private val listeners = CopyOnWriteArrayList<Listener>()

    private val namespaceAndName = NamespaceAndName("client", "playStack")

    fun register(provider: Provider) {
        providers.addIfAbsent(provider)
    }

    fun registerListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    /**
     * The play service ids, top first: pinned contexts, then the foreground ones and then those in the
     * background, each newest first; a service that plays twice is listed once, where it is highest.
     */
    fun getPlayStack(): List<String> {
        val contexts = providers.mapNotNull { it.getPlayContext() } +
            listeners.mapNotNull { it.getAudioPlayStackContext() }
        val sorted = contexts.sortedWith(
            compareByDescending<PlayContext> { it.pinned }
                .thenBy { it.isBackground }
                .thenByDescending { it.timestamp }
        )
        val top = sorted.firstOrNull()
        return sorted.filter { it.persistent || it === top }
            .map { it.playServiceId }
            .distinct()
    }

    override fun getContext(): NamespaceAndName = namespaceAndName

    override fun applyState(
        stateProvider: StateProvider,
        namespaceAndName: NamespaceAndName,
        mode: ContextMode,
        stateRequestToken: Int,
    ) {
        val stack = JSONArray(getPlayStack()).toString()
        stateProvider.requestState(namespaceAndName, Label { stack }, ContextPolicy.ALWAYS, mode, stateRequestToken)
    }
}
