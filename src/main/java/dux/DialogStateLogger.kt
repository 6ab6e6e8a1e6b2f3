/*
 * On each dialog UX state change, logs the state and mode when debug flags are on, then has the
 * activity's DUX controller update its existence.
 */
package dux

import android.util.Log
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import app.logging3.DebugFlags

class DialogStateLogger(
    private val activity: DuxContainerActivity
) : (DialogUxStateInfo) -> Unit {

    override fun invoke(info: DialogUxStateInfo) {
        // Destructures the info into its first two components, used only for the log line.
        val (state, mode) = info
        if (DebugFlags.enabled) {
            Log.d(TAG, "dialogUxState changed, dialogUxState = $state, dialogMode = $mode")
        }

        activity.duxController.updateExistence()
    }

    companion object {
        private const val TAG = "DuxContainerActivity"
    }
}
