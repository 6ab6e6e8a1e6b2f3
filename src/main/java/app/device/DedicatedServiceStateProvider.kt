/*
 * Reports the dedicatedService preference as a context state under the SOMETIMES policy. When
 * asked, applyState logs the request and answers with a Label that reads the preference when its
 * value is read, echoing the caller's mode and token.
 */
package app.device

import app.log.Logger
import app.namespace.NamespaceAndName
import app.prefs.PreferenceManager
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateProvider

class DedicatedServiceStateProvider(
    val preferences: PreferenceManager,
) : ContextSource {

    val namespaceAndName = NamespaceAndName("client", "dedicatedService")

    override fun getContext(): NamespaceAndName = namespaceAndName

    override fun applyState(
        contextSetter: StateProvider,
        namespaceAndName: NamespaceAndName,
        contextType: ContextMode,
        stateRequestToken: Int,
    ) {
        // namespaceAndName here is the parameter, which shadows the field, so the log tag and
        // reported key follow the caller's value.
        Logger.tag(namespaceAndName.name).i("[provideState] namespaceAndName: $namespaceAndName, contextType: $contextType, stateRequestToken: $stateRequestToken")
        contextSetter.requestState(
            namespaceAndName, object : Label {
                override fun value(): String = preferences.dedicatedService
            },
            ContextPolicy.SOMETIMES,
            contextType,
            stateRequestToken,
        )
    }
}
