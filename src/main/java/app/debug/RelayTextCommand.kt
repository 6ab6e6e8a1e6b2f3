/*
 * Handles one text command: it logs the command, sends it through the client platform, then blocks
 * the calling thread for interval seconds. When sendFinal is set, it also sends a fixed follow-up
 * phrase and blocks five more seconds. Consecutive commands on one thread are therefore spaced
 * apart.
 */
package app.debug

import android.util.Log
import app.logging3.DebugFlags
import app.container.DirectiveHandler
import io.reactivex.rxjava3.functions.Consumer

private const val TAG = "DebugRelayTextCommand"

class RelayTextCommand(private val context:DebugRelayContext,
                       private val interval:Long,
                       private val sendFinal:Boolean) : Consumer<String> {
    override fun accept(command:String) {
        val msg = "command: $command"
        if(DebugFlags.enabled) {
            Log.d(TAG, msg, null)
        }
        // sendText is resolved inside DirectiveHandler's scope.
        with(DirectiveHandler) { context.clientManager.platform.sendText(command) }
        // Seconds to milliseconds, e.g. interval 3 blocks for 3000 ms.
        Thread.sleep(interval * 1000)
        // 명령 뒤에 "그만"을 추가로 보낸다.
        if(sendFinal) {
            with(DirectiveHandler) { context.clientManager.platform.sendText("그만") }
            Thread.sleep(5 * 1000)
        }
    }
}
