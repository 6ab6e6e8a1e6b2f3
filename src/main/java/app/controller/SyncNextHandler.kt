/*
 * Handles each successful device info sync response. It passes the response to the OTA listener,
 * stores whether wake-up audio should be sent, and publishes COMPLETE. It then sets the once flag
 * that stops SyncRecoverLambda from publishing RECOVER_SYNC.
 */
package app.controller

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.habilisclient.common.model.setting.ResponseUpdateDeviceCommonInfo
import timber.log.Timber
import state.SyncServerState

class SyncNextHandler(val syncServer: SyncServer) : (ResponseUpdateDeviceCommonInfo) -> Unit {
    override fun invoke(deviceCommonInfo: ResponseUpdateDeviceCommonInfo) {
        Timber.i("[SyncServer] onNext")
        val otaManager = syncServer.nuguOTAManager
        otaManager.onUpdateInfo(deviceCommonInfo)
        // Only an exact "Y" enables it; "N", "y" or null all give false.
        syncServer.preferenceManager.isSendWakeupWord = "Y" == deviceCommonInfo.pcmUploadYesno
        syncServer.syncServerStateSubject.publishState(SyncServerState.COMPLETE)
        syncServer.resetCalledOnce.set(true)
        if (DebugFlags.isDebug) {
            Log.d("SyncServer", "setCalledOnceFlag")
        }
    }
}
