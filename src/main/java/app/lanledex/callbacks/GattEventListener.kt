/*
 * Callback for mic open results that logs each one when DebugFlags.verbose is set. It stops the
 * client manager on MicOpenError and does nothing for Opened or any other result.
 */
package app.lanledex.callbacks

import android.util.Log
import app.logging3.DebugFlags
import app.rf.MicOpenResult
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel

class GattEventListener(
    private val model : NuguServiceSdkModel
) : Function1<MicOpenResult, Unit> {
    override fun invoke(p1: MicOpenResult) {
        if (DebugFlags.verbose) {
            Log.v("NuguDeviceApp", "[gattRcuEventListener] gatt event $p1")
        }
        if (p1 is MicOpenResult.Opened) {
            // nothing to do once the mic is open
        } else if (p1 is MicOpenResult.MicOpenError) {
            model.clientManager.stop()
        }
    }
}
