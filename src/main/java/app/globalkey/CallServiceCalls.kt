package app.globalkey

import app.call.CallService
import com.skt.nugu.agent.nugucall.agent.CallState

/**
 * The call state now, as the key handler asks for it (the call screen reads a stream under the same
 * name, see callui).
 */
fun CallService.getCallState(): CallState = getCallStatus()
