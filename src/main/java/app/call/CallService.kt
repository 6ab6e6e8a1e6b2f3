package app.call

import app.channel.ChannelMessage
import com.skt.nugu.agent.nugucall.agent.CallState
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * What the call agent, the key handler and the call screen ask of the call side (implemented by
 * CallController): place, accept and end calls, DTMF, mute and hold, ringtones, dialog focus, and
 * the call state.
 */
interface CallService {
    fun sendKey(key: String)

    fun requestAudioFocus(serviceId: String): Completable

    fun setMuted(muted: Boolean)

    /** Whether the call's microphone is muted, as last set through [setMuted] (the mic key compares with it). */
    fun isActive(): Boolean

    fun getCallStatus(): CallState

    /** The call agent's state, as the beep controller asks for it. */
    fun getAgentCallState(): CallState = getCallStatus()

    fun feedEncodedData(encodedData: ByteArray)

    fun onDialogFocusChanged(focusState: ChannelMessage)

    fun isCallActive(): Boolean

    fun setRingtones(incoming: Int, ringing: Int)

    /** The streams of the incoming-call and ring-back tones, as the audio controller hands them on. */
    fun updateAudioStreams(incoming: Int, ringing: Int) = setRingtones(incoming, ringing)

    fun endCall(reflectHint: String?): Completable

    fun setHold(hold: Boolean)

    fun startCall(callPayload: NuguCallPayload, transactionId: String): Completable

    fun acceptCall(callPayload: NuguCallPayload, transactionId: String): Completable

    fun observeCallStatus(): Observable<CallStateInfo>
}
