/*
 * Dials a call as an Rx Action, publishing a TRY_DIALING signal on the owner's signalState before
 * passing the callee, route and message to the SIP core.
 */
package app.call2

import android.net.Uri
import timber.log.Timber
import io.reactivex.rxjava3.functions.Action

/**
 * 발신 동작 명령을 발출
 */
class CallStartAction(private val callerUri: Uri, private val calleeUri: Uri, private val calleeMdn: String?, private val owner: CallManager2, private val callType: CallRoute, private val message: String?, private val transactionId: String): Action {
    override fun run() {
        Timber.i(
            "[startCall] ($callerUri) => ($calleeUri $calleeMdn)"
        )

        owner.signalState.onNext(SipSignalInfo(RegistrationState.TRY_DIALING, null, CallFailureReason.NONE))

        // The message loses angle brackets, quotes, slashes, backslashes, colons, semicolons and
        // control whitespace, so "a:b" is sent as "ab"; a null message stays null.
        owner.sipCoreInterface.dial(calleeUri,
            calleeMdn,
            callType,
            message?.replace("[<>\\r\\n\\t\\f\\\\\\/;'\":]".toRegex(), ""),
            owner.buildAsrRequest(transactionId))
    }
}
