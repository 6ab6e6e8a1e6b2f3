/*
 * Reacts to the dialog states of a spoken update announcement by sending update state commands
 * through OtaUpdateManager. The isAppUpdateStart preference decides which command goes out and
 * when. A finish announcement reports the finish as soon as speech begins. A start announcement
 * reports the start only after speech stops, finishes or fails.
 */
package app.ota

import dialog.ActiveCall
import logging.Logger

class OtaTtsCallback(private val otaManager: OtaUpdateManager) : ActiveCall.DialogStateCallback {

    override fun onStart(dialogRequestId: String) {
        Logger.tree.info("=========== OTA TTS Start ==========")

        val otaManager: OtaUpdateManager = otaManager
        if (!otaManager.preferenceManager.isAppUpdateStart) {
            otaManager.sendUpdateFinished()
        }
    }

    override fun onStop(dialogRequestId: String) {
        Logger.tree.info("=========== OTA TTS Stop ===========")
        handleTtsFinished(otaManager)
    }

    override fun onFinish(dialogRequestId: String) {
        Logger.tree.info("=========== OTA TTS Finish ===========")
        handleTtsFinished(otaManager)
    }

    override fun onError(dialogRequestId: String) {
        Logger.tree.info("=========== TTS Error ===========")
        if (otaManager.preferenceManager.isAppUpdateStart) {
            Logger.tree.info("=========== OTA TTS Finish ===========")
            handleTtsFinished(otaManager)
        } else {
            // An error during a finish announcement still reports the finish, because it reuses
            // onStart.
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
