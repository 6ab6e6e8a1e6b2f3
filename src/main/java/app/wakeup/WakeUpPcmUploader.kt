/*
 * Uploads queued wake-up PCM recordings one at a time to the setting API. Each flushUpload takes
 * the next queued model, Base64-encodes its audio, and sends it with the device model; when the
 * request finishes, successfully or not, it calls itself again. An empty queue ends the chain and
 * resets current and pendingCount.
 */
package app.wakeup

import android.os.Build
import android.util.Base64
import app.controller.SettingApiBundle
import io.reactivex.rxjava3.disposables.Disposable
import app.util.IdleChecker
import extensions.applySchedulers
import com.skt.aidev.habilisclient.common.model.setting.WakeUpPCMRequestBody
import jj.Logger
import io.reactivex.rxjava3.kotlin.subscribeBy
import wakeup.pcm.PcmUploader

class WakeUpPcmUploader(
    private val habilisClient: SettingApiBundle,
    private val idleChecker: IdleChecker
) : PcmUploader() {

    private var uploadDisposable: Disposable? = null

    override fun isClientIdle(): Boolean {
        return idleChecker.isIdle()
    }

    override fun flushUpload() {
        // poll returns null on an empty queue, which selects the reset branch below.
        val wakeUpPcmModel = pcmQueue.poll()
        current = wakeUpPcmModel

        if (wakeUpPcmModel != null) {
            Logger.root.log("[upload] dialogRequestId = ${wakeUpPcmModel.dialogRequestId}")

            val deviceType = Build.MODEL
            val base64 = Base64.encodeToString(wakeUpPcmModel.wakeupPCM, 0)
            val requestBody = WakeUpPCMRequestBody(
                wakeUpPcmModel.index, wakeUpPcmModel.dialogRequestId, wakeUpPcmModel.wakeupTime, base64)

            // Both outcomes dispose the subscription and recurse, so the queue drains strictly one
            // upload at a time; a failed model is not queued again, and the chain moves on to the
            // next one.
            uploadDisposable = habilisClient.uploadWakeupPCMApi.service
                .uploadWakeUpFile(deviceType, requestBody)
                .applySchedulers()
                .subscribeBy(onError = {
                    uploadDisposable?.let {
                        if (!it.isDisposed) it.dispose()
                    }
                    flushUpload() // try again for next request.
                }, onSuccess = {
                    uploadDisposable?.let {
                        if (!it.isDisposed) it.dispose()
                    }
                    flushUpload() // try again for next request.
                })
        } else {
            Logger.root.log("[clearUploadInfo]")
            current = null
            // Reached only once the queue is empty, so the pending count is reset together with
            // current.
            pendingCount = 0
        }
    }
}
