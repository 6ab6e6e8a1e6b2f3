package app.container

import app.clientmanager.AgentAccessor

/** Text commands handed to the client as if the user had said them (the debug relay sends them). */
object DirectiveHandler {
    /** Sends [text] as a text request with no context, token or listener; returns its dialog request id. */
    fun AgentAccessor.sendText(text: String): String =
        requestTextInput(text, null, null, null, true, null)
}
