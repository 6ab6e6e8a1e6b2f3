package alert.register

import android.net.Uri
import app.call2.CallManager2
import java.util.concurrent.Callable

/**
 * Hands the caller's image [callerUri] to the call stack with the request trace of [sessionId],
 * as the call manager's registration does; the alert delegate's call branch runs it on each
 * registration update. [kind] is the merged-lambda kind the lines name (1 is this body).
 */
class CallerUriTask(
    private val callManager: CallManager2,
    private val callerUri: Uri,
    private val sessionId: String?,
    private val kind: Int
) : Callable<Unit> {
    override fun call() {
        callManager.sipCoreInterface.setCallerImage(callerUri, callManager.buildAsrRequest(sessionId))
    }
}
