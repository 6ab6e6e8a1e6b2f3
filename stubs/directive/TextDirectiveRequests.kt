// Stand-ins for the assistant SDK text agent's internal listeners (directive.TextCallback,
// RedirectCallback, SpeechAgent, TextRedirectRunnable, shrunk names of its anonymous classes; the SDK is
// not served by any registry): what follows the text sent for a Text.TextSource or Text.TextRedirect
// directive, and the failure events of a directive its validator turned down.
package directive

import app.state.StateListener
import conversation.ConversationModeProvider
import org.json.JSONObject

/** Follows the text sent for a Text.TextSource directive: the source listeners hear its outcome. */
class TextCallback(private val agent: TextAgent) : bd.m_2.e_2 {
    override fun I(dialogRequestId: String) {
        agent.sourceListeners.forEach { it.onReceiveResponse(dialogRequestId) }
    }

    override fun g(dialogRequestId: String) {
        agent.sourceListeners.forEach { it.onError(dialogRequestId, bd.m_2.b_2.RESPONSE_TIMEOUT) }
    }

    override fun F(dialogRequestId: String, type: bd.m_2.b_2) {
        agent.sourceListeners.forEach { it.onError(dialogRequestId, type) }
    }
}

/**
 * Follows the text sent for a Text.TextRedirect directive: the redirect listeners hear its outcome,
 * and the conversation mode the directive started ([mode], null when none) ends with it.
 */
class RedirectCallback(private val agent: TextAgent, private val mode: ConversationModeProvider?) : bd.m_2.e_2 {
    override fun I(dialogRequestId: String) {
        mode?.let { agent.conversationModeManager.finish(it) }
        agent.redirectListeners.forEach { it.onReceiveResponse(dialogRequestId) }
    }

    override fun g(dialogRequestId: String) = F(dialogRequestId, bd.m_2.b_2.RESPONSE_TIMEOUT)

    override fun F(dialogRequestId: String, type: bd.m_2.b_2) {
        mode?.let { agent.conversationModeManager.finish(it) }
        agent.redirectListeners.forEach { it.onError(dialogRequestId, type) }
    }
}

/** Once the context is built, sends Text.TextSourceFailed for a TextSource directive its validator turned down. */
class SpeechAgent(
    private val agent: TextAgent,
    private val info: ActionHandler.DirectiveInfo,
    private val payload: TextAgent.SourcePayload,
    private val result: TextAgentInterface.StateValidator.Result,
) : StateListener {
    override fun setToken(token: String) = send(token)

    override fun reportError(error: StateListener.StateError, errorDescription: String) = send("{}")

    private fun send(context: String) {
        val body = JSONObject().put("errorCode", result.name)
        payload.token?.let { body.put("token", it) }
        payload.playServiceId?.let { body.put("playServiceId", it) }
        agent.sendFailedEvent("TextSourceFailed", context, info, body)
    }
}

/**
 * Once the context is built, sends Text.TextRedirectFailed for a TextRedirect directive its validator
 * turned down, and ends the conversation mode the directive started ([mode], null when none).
 */
class TextRedirectRunnable(
    private val agent: TextAgent,
    private val info: ActionHandler.DirectiveInfo,
    private val mode: ConversationModeProvider?,
    private val payload: TextAgent.RedirectPayload,
    private val result: TextAgentInterface.ExpectingStateValidator.Result,
) : StateListener {
    override fun setToken(token: String) = send(token)

    override fun reportError(error: StateListener.StateError, errorDescription: String) = send("{}")

    private fun send(context: String) {
        val body = JSONObject().put("errorCode", result.name)
        payload.token?.let { body.put("token", it) }
        payload.playServiceId?.let { body.put("playServiceId", it) }
        agent.sendFailedEvent("TextRedirectFailed", context, info, body)
        mode?.let { agent.conversationModeManager.finish(it) }
    }
}
