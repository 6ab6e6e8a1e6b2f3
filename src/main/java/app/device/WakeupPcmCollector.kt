/*
 * Takes wake-up PCM captures from the collector and queues them for upload. Each queued item
 * carries the trigger engine from the preferences. The uploader is resolved through Lazy only when
 * the first valid capture arrives.
 */
package app.device

import android.util.Log
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import applog.LogTree
import dagger.Lazy
import wakeup.pcm.PcmUploader
import wakeup.pcm.WakeupPCMCollector
import wakeup.pcm.WakeupPCMModel

class WakeupPcmCollector(
    private val queueProvider: Lazy<PcmUploader>,
    private val preferences: PreferenceManager
) : WakeupPCMCollector.WakeupCallback {
    override fun onSuccess(dialogRequestId: String) {
    }

    override fun onPcmReady(dialogRequestId: String, wakeupTime: String, buffer: ByteArray) {
        if (DebugFlags.enabled) {
            Log.d(
                "WakeupPCMCollector",
                "[onCollect] dialogRequestId = $dialogRequestId, wakeupTime = $wakeupTime, buffer size = ${buffer.size}"
            )
        }
        // A capture with an empty request id, an empty wake-up time or an empty buffer is dropped
        // without queuing, and only the debug log records it.
        if (dialogRequestId.isNotEmpty() && wakeupTime.isNotEmpty() && buffer.isNotEmpty() ) {
            queueProvider.get().apply {
                val wakeupPCM = WakeupPCMModel(preferences.triggerEngine, dialogRequestId, wakeupTime, buffer)
                LogTree.shared.log("add wakeupPCM upload queue dialogRequestId = ${wakeupPCM.dialogRequestId}, pcmsize = ${wakeupPCM.wakeupPCM.size}")
                pcmQueue.add(wakeupPCM)
                // pendingCount rises by one for each item added to pcmQueue.
                pendingCount++
            }
        }
    }
}
