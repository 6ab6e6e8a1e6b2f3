/*
 * Starts an outgoing call as an Rx Action. A TRY_DIALING signal goes out first, and then the SIP
 * core starts the call from the caller's MDN URI, passing the number type, an ASR request and the
 * optional session id.
 */
package app.call2

import android.net.Uri
import timber.log.Timber
import io.reactivex.rxjava3.functions.Action

/**
 * 발신 동작
 */
class OutgoingCallAction(private val callerUri: Uri, private val callerMdnUri: Uri,
                         private val calleeMdn: String, private val owner: CallManager2, private val message: String?, private val callType: NumberType, private val transactionId: String,
                              private val sessionId: String?): Action {
    override fun run() {
        Timber.i(
            "[startOutCall] ($callerUri $callerMdnUri) => ($calleeMdn)"
        )

        owner.signalState.onNext(SipSignalInfo(RegistrationState.TRY_DIALING, null, CallFailureReason.NONE))

        // callerUri is only logged. The message has markup, quote, slash, colon, semicolon and
        // control characters removed, and a null message stays null.
        owner.sipCoreInterface.startCall(callerMdnUri,
            calleeMdn,
            message?.replace("[<>\\r\\n\\t\\f\\\\\\/;'\":]".toRegex(), ""),
            callType,
            owner.buildAsrRequest(transactionId),
            sessionId)
    }
}
