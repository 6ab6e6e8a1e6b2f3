package agent

import app.namespace.NamespaceAndName

/** The speech agent as the nudge step sees it: its Speak directive tells that an answer speaks. */
object ListenerAgent {
    val NAMESPACE_AND_NAME = NamespaceAndName("TTS", "Speak")
}
