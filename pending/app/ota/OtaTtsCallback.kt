package app.ota

import dialog.ActiveCall
import timber.log.Timber

class OtaTtsCallback(private val otaManager: OtaUpdateManager) : ActiveCall.DialogStateCallback {

    override fun onStart(dialogRequestId: String) {
        Timber.i("=========== OTA TTS Start ==========")

        val otaManager: OtaUpdateManager = otaManager
        // A finish announcement sends the finish state as soon as speech starts. A start
        // announcement sends its state only after speech stops or finishes.
        if (!otaManager.preferenceManager.isAppUpdateStart) {
            otaManager.sendUpdateFinished()
        }
    }

    override fun onStop(dialogRequestId: String) {
        Timber.i("=========== OTA TTS Stop ===========")
        handleTtsFinished(otaManager)
    }

    override fun onFinish(dialogRequestId: String) {
        Timber.i("=========== OTA TTS Finish ===========")
        handleTtsFinished(otaManager)
    }

    override fun onError(dialogRequestId: String) {
        Timber.i("=========== TTS Error ===========")
        if (otaManager.preferenceManager.isAppUpdateStart) {
            Timber.i("=========== OTA TTS Finish ===========")
            handleTtsFinished(otaManager)
        } else {
            // On error during a finish announcement, this reuses onStart so the finish state is
            // still sent.
            onStart(dialogRequestId)
        }
    }

    companion object {

        private fun handleTtsFinished(otaManager: OtaUpdateManager) {
            if (otaManager.preferenceManager.isAppUpdateStart) {
                otaManager.sendUpdateStarted()
            }
        }
    }
}
