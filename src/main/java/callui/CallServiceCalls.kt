package callui

import app.call.CallService
import app.call.CallStateInfo
import com.skt.nugu.agent.nugucall.agent.CallState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

// The call side as the call screen asks for it (the key handler reads getCallState as the state now,
// see app.globalkey).

/** The call's state changes, delivered on the main thread. */
fun CallService.getCallState(): Observable<CallStateInfo> = observeCallStatus()

/** The call state now. */
fun CallService.getCurrentCallState(): CallState = getCallStatus()

/** Mutes or unmutes this side's microphone in the call. */
fun CallService.setMicMute(mute: Boolean) = setMuted(mute)

/**
 * Answers the incoming call from the screen. No dialog request goes with it: the call session then
 * tags the answer with its own trace id for an on-screen answer.
 */
fun CallService.answer(): Completable = requestAudioFocus("")

/** Declines the incoming call, or ends the call in progress, with no reason hint. */
fun CallService.reject(): Completable = endCall(null)

/** The remote's key that answers a ringing call: Android's CALL key. */
val app.remote.keys.KeyCodeInfo.answerCall: Int get() = android.view.KeyEvent.KEYCODE_CALL

/** The remote's key that declines or ends a call: Android's ENDCALL key. */
val app.remote.keys.KeyCodeInfo.rejectCall: Int get() = android.view.KeyEvent.KEYCODE_ENDCALL
