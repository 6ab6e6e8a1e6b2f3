/*
 * Drives the app side of an over-the-air update: listener callbacks carry updater intents,
 * settings and lifecycle events, and each start or finish is announced to the user and then
 * reported to the device controller and the updater. onUpdateIntent stores in isAppUpdateStart
 * whether an update is starting, and OtaTtsCallback later reads that preference to choose the
 * command it sends. A finish that arrives while updateInProgress is false waits in pendingUpdate
 * until onUpdateCancel plays it. onUpdateFinish broadcasts device info to the updater package, or
 * only sets updateInfoSkipped when the firmware version is empty, and sendFirmwareVersion retries
 * it.
 */
package app.ota

import android.content.Context
import android.content.Intent
import app.audio3.Player2
import app.clientmanager.NuguClient
import dialog.ActiveCall
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.globalkey.ActionConsumer
import app.prefs.PreferenceManager
import app.prefs.Setting
import com.skt.aidev.habilisclient.common.model.setting.ResponseUpdateDeviceCommonInfo
import com.skt.aidev.nugu.connect.ActionConsumer2
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import device.connect.DeviceController
import logging.Logger
import io.reactivex.rxjava3.internal.functions.Functions

class OtaUpdateManager(
    private val context: Context,
    private val clientManager: NuguClient,
    private val localTTSManager: Player2,
    @JvmField val deviceController: DeviceController,
    private val deviceType: DeviceType,
    @JvmField val preferenceManager: PreferenceManager
) : OtaUpdateListener {

    /**
     * Holds the preference subscriptions made in onUpdateError; onUpdateStart and each
     * onUpdateError clear it first.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by onProgressChanged; onUpdateIntent uses it to decide whether a finish announcement
     * plays at once or waits in pendingUpdate.
     */
    private var updateInProgress = false
    /**
     * Holds at most one waiting finish announcement; a later one replaces it, and onUpdateCancel
     * runs it and then clears it.
     */
    private var pendingUpdate: PendingUpdate? = null
    internal var updateInfoSkipped = false

    override fun onUpdateStart() {
        disposables.clear()
    }

    override fun onProgressChanged(progress: Boolean) {
        updateInProgress = progress
    }

    override fun onUpdateIntent(intent: Intent) {
        Logger.tree.debug("[performUpdaterAction] update action = ${intent.action}")
        val extras = UpdateIntentExtras(intent)

        // Intents for any other package are ignored, and so is an intent whose update_package
        // extra is missing, because that gives an empty string.
        if (extras.updatePackage != NuguApplication.instance.packageName) {
            return
        }

        Logger.tree.info("[performUpdaterAction] isUpdateStart = ${extras.isUpdateStart}")
        // Stored before anything else, because OtaTtsCallback reads it back to choose between the
        // start and finish commands.
        preferenceManager.isAppUpdateStart = extras.isUpdateStart

        if (preferenceManager.isAppUpdateStart) {
            Logger.tree.debug("NUGU OTA START")
            clientManager.startRecognition()
            playUpdateTts(extras)
        } else {
            Logger.tree.debug("NUGU OTA FNISH result = ${extras.updatedResult}")

            // Only the exact string fail counts as a failure; an empty or missing result starts
            // the service like a success.
            if (extras.updatedResult == "fail") {
                if (deviceType.group == StbGroup.AISTB) {
                    clientManager.release()
                }
            } else {
                NuguApplication.instance.startNuguService()
            }

            // For example, a finish intent with result success that arrives while no update is in
            // progress is stored, and it is spoken only when onUpdateCancel runs.
            if (updateInProgress) {
                playUpdateTts(extras)
            } else {
                pendingUpdate = PendingUpdate(extras)
            }
        }
    }

    override fun onUpdateCancel() {
        // The stored finish intent is replayed through playUpdateTts and then dropped, so a second
        // cancel does nothing.
        if (pendingUpdate != null) {
            pendingUpdate?.run()
        }

        pendingUpdate = null
    }

    override fun onUpdateInfo(deviceCommonInfo: ResponseUpdateDeviceCommonInfo) {
        val otaPeriod = deviceCommonInfo.otaPeriod
        // Writes only when the period is missing or differs, so an unchanged period causes no
        // write.
        if (otaPeriod == null || preferenceManager.otaUpdateCheckPeriod != otaPeriod.toLong()) {
            // Defaults to one hour when the server sends no period
            preferenceManager.otaUpdateCheckPeriod = deviceCommonInfo.otaPeriod?.toLong() ?: 3600000L
        }
    }

    override fun onUpdateFinish() {
        // An empty firmware version stops the broadcast, and updateInfoSkipped records that it was
        // skipped.
        if (preferenceManager.firmwareVersion.isEmpty()) {
            Logger.tree.info("skip sendUpdateInfo preferenceManager.firmwareVersion is empty!!")
            updateInfoSkipped = true
            return
        }

        Logger.tree.info("[sendUpdateInfo]")

        val updateIntent = Intent("intent.action.nuguupdater.ACTION_UPDATE_DEVICE_INFO")
        updateIntent.setPackage("com.skt.aidev.nuguupdater")
        updateIntent.putExtra("device_type_code", deviceType.deviceTypeCode)
        updateIntent.putExtra("device_unique_id", preferenceManager.deviceUniqueId)
        updateIntent.putExtra("device_firmware_version", preferenceManager.firmwareVersion)
        updateIntent.putExtra("device_update_check_period", preferenceManager.otaCheckPeriod)
        updateIntent.putExtra("device_receiver_package_name", NuguApplication.instance.packageName)

        val bundle = updateIntent.extras

        if (bundle != null) {
            for (key in bundle.keySet()) {
                Logger.tree.debug("[sendUpdateInfo] [$key] = ${bundle[key]}")
            }
        }

        context.sendBroadcast(updateIntent)
    }

    override fun onUpdateError() {
        // Clearing first means a repeated error replaces the two preference subscriptions instead
        // of adding more.
        disposables.clear()
        disposables.add(
            preferenceManager.observe(Setting.otaUpdateCheckPeriod).subscribe(
                ActionConsumer(this, 1),
                Functions.ERROR_CONSUMER,
                Functions.EMPTY_ACTION
            )
        )
        disposables.add(
            preferenceManager.observe(Setting.firmwareVersion).subscribe(
                ActionConsumer2(
                    this,
                    2
                ), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION
            )
        )
    }

    fun playUpdateTts(extras: UpdateIntentExtras) {
        // Speech is used only when the intent asks for a notification and guide TTS is enabled;
        // otherwise the state command is sent directly.
        if (extras.showNotification && preferenceManager.guideTtsEnabled) {
            // The result is either a String, sent as a text request through clientManager, or a
            // raw resource id played locally. For example, ttsCode 3, which a success result
            // without update_tts gives, selects R.raw.update_complete_001 for localTTSManager.
            // Codes 0, 5 or -1 all build the update start text.
            val tts = when (extras.ttsCode) {
                0 -> {
                    String.format(
                        "%s%s",
                        context.getString(R.string.tts_update_start),
                        context.getString(R.string.tts_update_start_2)
                    )
                }
                1, 2 -> {
                    String.format(
                        "%s%s",
                        context.getString(R.string.tts_fw_upgrade_1),
                        context.getString(R.string.tts_fw_upgrade_3)
                    )
                }
                3 -> {
                    R.raw.update_complete_001
                }
                4 -> {
                    R.raw.update_fail
                }
                else -> {
                    String.format(
                        "%s%s",
                        context.getString(R.string.tts_update_start),
                        context.getString(R.string.tts_update_start_2)
                    )
                }
            }

            when (tts) {
                is String -> {
                    Logger.tree.debug(
                        "[playOtaTTS] tts = $tts, isUpdateStart = ${preferenceManager.isAppUpdateStart}"
                    )

                    // OtaTtsCallback sends the start or finish command when the speech for this
                    // request begins, ends or fails.
                    clientManager.requestText(tts, ActiveCall.InputType.TEXT, "", OtaTtsCallback(this))
                }
                is Int -> {
                    localTTSManager.playStream(tts, OtaTtsListener(this))
                }
            }
        } else {
            // Without speech, the command matching the intent is sent at once.
            if (extras.isUpdateStart) {
                sendUpdateStarted()
            } else {
                sendUpdateFinished()
            }
        }
    }

    /**
     * The device info broadcast to the updater once the firmware version is known, the one that
     * onUpdateFinish skipped while it was empty (it marks the skip again if the version is still empty).
     */
    fun sendFirmwareVersion() {
        updateInfoSkipped = false
        onUpdateFinish()
    }

    fun sendUpdateFinished() {
        Logger.tree.debug("update state command: NuguStateCommand.UPDATE_FINISH")
        // The command is a JSON string with domain, sub_domain and command keys; sendUpdateStarted
        // sends the same string with start.
        deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"update\",\"command\":\"finish\"}")
    }

    fun sendUpdateStarted() {
        Logger.tree.debug("update stat command NuguStateCommand.UPDATE_START")
        deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"update\",\"command\":\"start\"}")
        // Start also tells the updater package, by a broadcast limited to that package, that the
        // update TTS completed, even when no speech was played.
        val updateCompleteIntent = Intent("intent.action.nuguupdater.ACTION_UPDATE_TTS_COMPLETED")
        updateCompleteIntent.setPackage("com.skt.aidev.nuguupdater")
        context.sendBroadcast(updateCompleteIntent)
    }

    /**
     * An inner class, so run can call playUpdateTts on this manager with the saved extras.
     */
    private inner class PendingUpdate(
        private val extra: UpdateIntentExtras
    ) : Runnable {

        override fun run() {
            playUpdateTts(extra)
        }
    }
}
