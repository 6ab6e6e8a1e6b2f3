package app.alert

import android.net.Uri
import app.call2.CallManager2
import io.reactivex.rxjava3.core.Completable

// The call manager's steps under the names the call-signal branch of the merged alert function
// reads: on a signal other than an incoming call, the call state is reset, the caller's image is
// handed to the call stack with a request trace, and the step ends once the call is over.

/** Resets the SDK's call state before the caller's image is set. */
internal fun CallManager2.beforeCall(): Completable = endCall()

/** Hands [callerUri] to the call stack with the request trace [callData]. */
internal fun CallManager2.handleCall(callerUri: Uri, callData: String): Completable =
    Completable.fromAction { sipCoreInterface.setCallerImage(callerUri, callData) }
        .subscribeOn(sipEventScheduler)

/** The request trace the call stack receives for [dialogId]. */
internal fun CallManager2.toCallData(dialogId: String?): String = buildAsrRequest(dialogId)

/** Completes when the call is back to idle (fails after 90 s). */
internal fun CallManager2.afterCall(): Completable = waitUntilDisconnected()
