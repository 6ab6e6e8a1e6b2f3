/*
 * Forwards each reservation result code to the agent's watch-reserving subject, paired with the
 * deeplink payload's token.
 */
package app.btv.state

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvRunDeeplinkPayloadInfo

private const val TAG = "NuguBtvAgent"

internal class ResultCodeHandler(
    private val agent: NuguBtvAgent,
    private val payload: BtvRunDeeplinkPayloadInfo
) : (String) -> Unit {
    override fun invoke(resultCode: String) {
        if (DebugFlags.enabled) {
            Log.v(TAG, "resultCode = $resultCode")
        }

        // A null token is sent as an empty string.
        agent.watchReservingResultSubject.onNext(resultCode to (payload.token ?: ""))
    }
}
