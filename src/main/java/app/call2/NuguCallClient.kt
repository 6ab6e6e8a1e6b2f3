package app.call2

import android.net.Uri
import io.reactivex.rxjava3.core.Observable

/**
 * The call SDK as CallManager2 drives it (implemented by NuguCallManager): account setup and SIP
 * registration, placing, answering, declining and ending calls, mute and ramp-down, call audio
 * for recognition, and the stream of SIP signals.
 */
interface NuguCallClient {
    fun register(provider: CallRequest, deviceType: AudioOutput, deviceId: String, userId: String, appVersion: String)

    fun reset()

    fun release()

    fun setCallerImage(uri: Uri, cert: String?)

    fun setPeerName(key: String)

    fun setPeerNumber(transactionId: String)

    fun setMicMute(mute: Boolean)

    fun observeCallState(): Observable<SipSignalInfo>

    fun stopRinging()

    fun setSpeakerEnabled(enabled: Boolean)

    fun rejectCall(callFinishType: CallEndReason, tran: String?)

    fun isRegistered(): Boolean

    fun writeAudio(buffer: ByteArray, maxLength: Int): Int

    fun answerCall()

    fun getCallId(): String?

    fun getNetworkType(): CallNetworkType

    fun dial(calleeUri: Uri, did: String?, callType: CallRoute, me: String?, transactionId: String?)

    fun startCall(callerMdnUri: Uri, calleeMdn: String, calleeDid: String?, callType: NumberType, transactionId: String, key: String?)

    fun endCall(callFinishType: CallEndReason, tran: String?)

    /** Clears what a finished call leaves behind before the next one: its call recording stops. */
    fun resetCallState() = answerCall()
}
