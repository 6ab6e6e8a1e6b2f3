/*
 * Routes one Rx result to one of two agents chosen by constructor: a deeplink result code goes to
 * a NuguBtvAgent, and encoded call data goes to a NuguCallAgent.
 */
package app.btv.state

import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import directive.ActionHandler
import io.reactivex.rxjava3.functions.Consumer

class ResultConsumer private constructor(
    private val kind: Int,
    private val target: Any,
    private val info: ActionHandler.DirectiveInfo
) :
    Consumer<Any> {

    constructor(messageInfo: ActionHandler.DirectiveInfo, callAgent: NuguCallAgent) : this(
        1,
        callAgent,
        messageInfo
    )

    constructor(btvAgent: NuguBtvAgent, directive: ActionHandler.DirectiveInfo) : this(
        0,
        btvAgent,
        directive
    )

    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                // Kind 0 expects a String; "0000" and "0001" report success, and any other code
                // reports failure with the code in the message.
                when (o as String) {
                    "0000", "0001" -> (target as NuguBtvAgent).notifyCompleted(
                        "RunDeeplinkSucceeded",
                        info,
                        null
                    )
                    else -> (target as NuguBtvAgent).notifyFailed(
                        "RunDeeplinkFailed",
                        info,
                        UnsupportedOperationException("RunDeeplink failed, resultCode = $o")
                    )
                }
            }

            else -> {
                // Any other kind expects a ByteArray; a wrong type throws ClassCastException
                // before the directive is marked complete.
                val payload = o as ByteArray
                info.result.setCompleted()
                (target as NuguCallAgent).callDelegate.feedEncodedData(payload)
            }
        }
    }
}
