/*
 * Completion callback for service init: it logs only when DebugFlags.logEnabled is set, then
 * refreshes the init model's utterances manager.
 */
package app.lanledex.callbacks

import android.util.Log
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import app.logging3.DebugFlags

class InitCompleteAction(
    val initModel: NuguServiceInitModel
) : () -> Unit {

    override fun invoke() {
        if (DebugFlags.logEnabled) {
            Log.d("NuguServiceInitModel", "init service complete")
        }
        initModel.utterancesManager.refresh()
    }
}
