package app.call2

import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The call session as CallController and the key handlers use it (implemented by CallManager2):
 * SDK connection, registration, dialing and session start, answering, ending, mute and speaker,
 * and the streams of call state and end reasons.
 */
interface NuguCallSession {
    fun connect(): Completable

    fun setSessionId(key: String)

    fun requestRegistration(registrationId: String?): Completable

    fun setSpeaker(value: Boolean)

    fun setMuted(value: Boolean)

    fun getRegistration(): CallState

    /** The call state, as the beep and key handlers ask for it. */
    fun getCallState(): CallState = getRegistration()

    /** The call state, as the updater's idle query (NuguGlobalReceiver) asks for it. */
    fun currentCallState(): CallState = getRegistration()

    /** The call state, as the beep filter asks for it (a connected call picks the call streams). */
    fun callStatus(): CallState = getRegistration()

    fun sendImage(callerUri: Uri, dialogId: String?): Completable

    fun dialCall(
        callerUri: Uri,
        callerMdnUri: Uri,
        calleeMdn: String,
        message: String?,
        callType: NumberType,
        transactionId: String,
        sessionId: String?
    ): Completable

    fun startSession(
        callerUri: Uri,
        calleeUri: Uri,
        calleeMdn: String?,
        callType: CallRoute,
        transactionId: String,
        message: String?
    ): Completable

    fun observeEvents(): Observable<CallStateModel>

    fun isActive(): Boolean

    fun endSession(type: CallEndReason, callId: String?): Completable

    fun observeEndReasons(): Observable<CallEndReason>
}
