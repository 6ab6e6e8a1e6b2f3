/*
 * When a call is established or outgoing, sets the beep player's stream to the audio manager's
 * minVolume value; every other state leaves the stream as it is.
 */
package callui

import app.call.CallStateInfo
import com.skt.nugu.agent.nugucall.agent.CallState as AgentCallState

/**
 * 전화 상태 정보를 처리
 */
class CallStateHandler(private val controller: CallConnectFragment): (CallStateInfo) -> Unit {
    override fun invoke(state: CallStateInfo) {
        val csaSoundPlayer = controller.callBeepPlayerInterface.get()

        when(state.state) {
            AgentCallState.Established, AgentCallState.Outgoing -> {
                csaSoundPlayer.setStream(controller.audioManager.minVolume)
            }
            else -> {}
        }
    }
}
