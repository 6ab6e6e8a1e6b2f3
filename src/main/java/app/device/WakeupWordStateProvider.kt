/*
 * Reports the configured wake-up word as the client.wakeupWord context state under the ALWAYS
 * policy. The Label reads the trigger engine preference and the localized string each time its
 * value is read, so a changed setting appears in the next state request. The word is returned
 * inside double quotes: a string W becomes "W" with the quotes included.
 */
package app.device

import android.content.Context
import app.log.Logger
import app.namespace.NamespaceAndName
import app.prefs.PreferenceManager
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateProvider
import com.skt.aidev.nugustb.R

class WakeupWordStateProvider(
    val preferences: PreferenceManager,
    val context: Context,
) : ContextSource {

    val namespaceAndName = NamespaceAndName("client", "wakeupWord")

    override fun getContext(): NamespaceAndName = namespaceAndName

    override fun applyState(
        contextSetter: StateProvider,
        namespaceAndName: NamespaceAndName,
        contextType: ContextMode,
        stateRequestToken: Int,
    ) {
        // The log tag is fixed, but the reported key below is the caller's namespaceAndName
        // parameter, which shadows the field.
        Logger.tag("wakeupWordStateProvider").i(
            "[provideState] namespaceAndName: $namespaceAndName, contextType: $contextType, stateRequestToken: $stateRequestToken"
        )
        contextSetter.requestState(
            namespaceAndName,
            object : Label {
                override fun value(): String {
                    // Id 4 selects Tinkerbell; every other id falls back to Aria.
                    val wakeupWord = context.getString(
                        when (preferences.triggerEngine) {
                            1 -> R.string.trigger_aria
                            4 -> R.string.trigger_tinkerbell
                            else -> R.string.trigger_aria
                        }
                    )
                    return '\"'.toString() + wakeupWord + '\"'
                }
            },
            ContextPolicy.ALWAYS,
            contextType,
            stateRequestToken,
        )
    }
}
