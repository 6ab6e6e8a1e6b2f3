package app.globalkey

import app.call.CallService
import com.skt.nugu.agent.nugucall.agent.CallState

/**
 * The call state now, as the key handler asks for it (the call screen reads a stream under the same
 * name, see callui).
 */
fun CallService.getCallState(): CallState = getCallStatus()

/** The remote's key that answers a ringing call: Android's CALL key (the call screen reads it as answerCall). */
val app.remote.keys.KeyCodeInfo.acceptCallKey: Int get() = android.view.KeyEvent.KEYCODE_CALL

/** The remote's key that ends a call: Android's ENDCALL key (the call screen reads it as rejectCall). */
val app.remote.keys.KeyCodeInfo.endCallKey: Int get() = android.view.KeyEvent.KEYCODE_ENDCALL
