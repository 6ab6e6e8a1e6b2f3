/*
 * Logs an NLU text-input response under the OtherAppRequestHandler tag, but only when DebugFlags
 * is enabled.
 */
package app.globalkey

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.client.model.TextInputResponseInfo

internal object NluResponseLogLambda : (TextInputResponseInfo) -> Unit {
    override fun invoke(response: TextInputResponseInfo) {
        if (DebugFlags.enabled) {
            Log.d("OtherAppRequestHandler", "handleRequestNlu, response = $response")
        }
    }

}
