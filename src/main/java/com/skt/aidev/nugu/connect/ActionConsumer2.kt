/*
 * Routes one consumer callback to one branch, chosen by the index fixed at construction, and casts
 * the stored target and the incoming value to the types that branch expects. Each instance
 * therefore serves exactly one target and one branch. Every cast sits outside any try block, so a
 * mismatched target or value fails with ClassCastException at its cast. The branches do unrelated
 * jobs: pushing ASR results to listeners, flagging migration, sending the firmware version,
 * resetting ASR, setting a wake word, scaling a view, and logging or emitting alert states.
 */
package com.skt.aidev.nugu.connect

import android.util.Log
import android.view.View
import alert.ontime.AlertState
import app.alert.NuguAlertDelegate
import app.functional.ThrowingConsumer
import app.logging.Logger
import app.migration2.MigrationDependencies
import app.ota.OtaUpdateManager
import app.speech2.SpeechDetector
import app.alert.payload.Optional
import applog.TagLogger
import callui.CallConnectFragment
import com.skt.aidev.nugu.parcel.AsrStateParcel
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import app.logging3.DebugFlags

/**
 * Indexes 0 to 7 have their own branches; any other index falls through to the logging branch.
 */
class ActionConsumer2(private val target: Any, private val index: Int) :
    ThrowingConsumer<Any> {
    /**
     * Branches 1, 6, 7 and the default ignore p0 entirely.
     */
    override fun accept(p0: Any) {
        when (index) {
            0 -> {
                val observer = target as NuguStateObserverImpl
                val resultInfo = p0 as AsrResultInfo
                try {
                    // Each key is looked up again, so a listener removed between iteration and
                    // lookup comes back null and is skipped by the safe call.
                    for (key in observer.asrListenerMap.keys) {
                        val listener = observer.asrListenerMap[key]
                        // Only Cancel and CompleteResult reach listeners; any other result kind
                        // notifies nobody.
                        when (resultInfo) {
                            is AsrResultInfo.Cancel -> {
                                listener?.onState(AsrStateParcel.CANCEL)
                            }
                            is AsrResultInfo.CompleteResult -> {
                                listener?.onState(AsrStateParcel.RESULTS)
                            }
                            else -> {
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The catch ends the whole loop, so listeners after the one that threw miss
                    // this result.
                    Logger.root.error("failed to execute safe action. ${e.message}")
                }
            }
            1 -> {
                val dependencies = target as MigrationDependencies
                Logger.root.debug("checkAndDoMigration doOnSubscribe change migration header")
                dependencies.headerProvider.setMigrating(true)
            }
            2 -> {
                val updateManager = target as OtaUpdateManager
                val optional = p0 as Optional<*>
                // The cast allows null, so an empty Optional gives a null version instead of
                // failing.
                val version = optional.value as String?
                Logger.root.info("[firmwareVersion changed] version = $version, needFirmwareVersionSend = ${updateManager.updateInfoSkipped}")
                // For example, a skipped update with version null or "" sends nothing; it waits
                // for a later non-empty version.
                if (updateManager.updateInfoSkipped && !version.isNullOrEmpty()) {
                    updateManager.sendFirmwareVersion()
                }
            }
            3 -> {
                val viewModel = target as NuguServiceSdkModel
                val detectorState = p0 as SpeechDetector.DetectorState

                if (DebugFlags.DEBUG) {
                    Log.d(
                        "NuguServiceSdkModel",
                        "speechRecognizerAggregator state is changed to ${detectorState.name}"
                    )
                }

                // The new detector state is only logged; any change resets ASR unless the client
                // already reports idle.
                if (!viewModel.clientManager.isAsrIdle()) {
                    viewModel.clientManager.resetAsr()
                }
            }
            4 -> {
                val fragment = target as CallConnectFragment
                // With no attached activity, the wake word label stays unchanged and p0 is never
                // read.
                fragment.activity?.let { activity ->
                    fragment.binding?.viewModel?.wakeupWord =
                        CallConnectFragment.TriggerTextHelper.getTriggerName(
                            activity, p0 as Int
                        )
                }
            }
            5 -> {
                val scaleFloat = p0 as Float
                (target as View).scaleY = scaleFloat
            }
            6 -> {
                val self = target as NuguAlertAgent.SendEventRequest
                TagLogger.instance.debug(
                    "NuguAlertAgent",
                    "[sendEvent] waiting delivery directive (${self.referrerDialogRequestId})",
                    null
                )
            }
            7 -> {
                val delegate = target as NuguAlertDelegate
                TagLogger.instance.info("NuguAlertDelegate", "[initialize] call NEED_INITIALIZE", null)
                // The value ignores p0 and always pushes NEED_INITIALIZE onto the delegate's alert
                // state stream.
                delegate.alertState.onNext(AlertState.NEED_INITIALIZE)
            }
            else -> {
                // The target is logged through its string form.
                TagLogger.instance.info("NuguAlertScheduler", "[insertAlarmSingle] $target", null)
            }
        }
    }
}
