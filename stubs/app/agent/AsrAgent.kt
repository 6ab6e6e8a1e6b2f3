// Stand-in for the assistant SDK's speech recognition agent as its ExpectSpeech work names it
// (app.agent.AsrAgent; the SDK is not served by any registry): the members that work calls.
package app.agent

import app.asrcontract.AsrInterface
import com.skt.nugu.sdk.core.interfaces.message.Directive
import directive.ActionHandler
import java.io.InputStream

abstract class AsrAgent : ActionHandler() {
    /** The state observers; an implementation tells them each state it sets. */
    abstract val listeners: MutableSet<app.asr.AsrAgent.AsrStateObserver>

    /** The ExpectSpeech directive being waited on, if any. */
    abstract val expectSpeech: ExpectSpeech?

    abstract val audioProvider: AudioProvider

    abstract var currentAudioProvider: AudioProvider?

    /** The ExpectSpeech payload of [directive], or null when it does not parse. */
    abstract fun parseExpectSpeechPayload(directive: Directive): Any?

    abstract fun setHandlingFailed(info: ActionHandler.DirectiveInfo, description: String)

    /** Forgets the ExpectSpeech directive [messageId] when it is the one waited on (it was cancelled). */
    abstract fun clearExpectSpeech(messageId: String)

    abstract fun setHandlingExpectSpeechFailed(expectSpeech: ExpectSpeech?, info: ActionHandler.DirectiveInfo, description: String)

    abstract fun isIdleOrBusy(): Boolean

    abstract fun setState(state: AsrInterface.State)

    abstract fun startRecognition(
        audio: InputStream,
        format: Any?,
        wakeupInfo: Any?,
        expectSpeech: ExpectSpeech?,
        param: Any?,
        requestListener: ExpectSpeechRequestListener,
        initiator: AsrInterface.InitiatorType,
        byUser: Boolean,
        resultListener: ExpectSpeechResultListener
    )

    class ExpectSpeech(val directive: Directive)

    interface AudioProvider {
        fun acquireAudioInputStream(consumer: Any): InputStream?

        fun getFormat(): Any

        /** Gives back the hold of [consumer] (the recognition ended). */
        fun releaseAudioInputStream(consumer: Any)
    }
}

/** The request side of an ExpectSpeech recognition: the agent, the directive waited on and its handling. */
class ExpectSpeechRequestListener(
    val agent: AsrAgent,
    val expectSpeech: AsrAgent.ExpectSpeech?,
    val info: ActionHandler.DirectiveInfo
)

/** The result side of an ExpectSpeech recognition. */
class ExpectSpeechResultListener(val agent: AsrAgent, val info: ActionHandler.DirectiveInfo)
