/*
 * Answers the context manager's requests for client.os with the platform string that the builder
 * held when this binding was made.
 */
package app.container

import app.namespace.NamespaceAndName
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateProvider
import org.json.JSONObject

/**
 * The client's own context, `client.os`: the platform the SDK container's builder names, always
 * reported.
 */
class SpeechAgentBinding(builder: SdkContainer.Builder) : ContextSource {
    val contextSource = NamespaceAndName("client", "os")

    private val platform = builder.platform.value

    override fun getContext(): NamespaceAndName = contextSource

    override fun applyState(
        stateProvider: StateProvider,
        namespaceAndName: NamespaceAndName,
        mode: ContextMode,
        stateRequestToken: Int
    ) {
        // quote turns the platform into a JSON string literal, so a platform of android is
        // reported as "android" with its quotes.
        val state = JSONObject.quote(platform)
        stateProvider.requestState(namespaceAndName, Label { state }, ContextPolicy.ALWAYS, mode, stateRequestToken)
    }
}
