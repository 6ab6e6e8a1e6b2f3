/*
 * Plays a connection-failure prompt through the controller's local TTS when a call ended by
 * network drop or no network is connected; the connectivity query runs only when the end message
 * isn't a drop.
 */
package app.call

import android.content.Context
import android.net.ConnectivityManager
import app.audio3.StatusCode
import app.call2.CallMessageType
import app.call2.CallStateModel

/**
 * 네트워크 연결 상태를 체크하고, 네트워크가 끊긴 경우 연결 실패 안내를 재생하는 코드
 */
class NetworkCheckAction(callEndState: CallStateModel, callService: CallController) : () -> Unit {
    private val event = callEndState
    private val owner = callService

    override fun invoke() {
        // A missing service or no active network counts as failed.
        val networkFailed = event.message == CallMessageType.MSG_NETWORK_DROP || try {
            (owner.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.activeNetworkInfo?.isConnected != true
        } catch (e: Throwable) {
            // Any query error also counts as failed.
            true
        }
        if (networkFailed) {
            owner.localTTSManager.play(StatusCode.NUGU_CALL_FAILED_CONNECT)
        }
    }
}
