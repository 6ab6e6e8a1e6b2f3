// Stand-in for the assistant SDK's text agent interface (directive.TextAgentInterface; the SDK is not served
// by any registry): the validators the app may set on the text agent.
package directive

import com.skt.nugu.sdk.core.interfaces.message.Header

/** The text agent's checks that the app may set: whether a text directive may run in the current state. */
interface TextAgentInterface {
    /** Checks a Text.TextSource directive before the agent sends its text. */
    fun interface StateValidator {
        fun validate(payload: String, header: Header): Result

        enum class Result { OK }
    }

    /** Checks a Text.TextRedirect directive before the agent sends its text. */
    fun interface ExpectingStateValidator {
        fun validate(payload: String, header: Header): Result

        enum class Result { OK }
    }
}
