/*
 * Handles one global key event, given as an optional pair of key code and action, where action 0
 * is a press and 1 is a release. The three remote mic keys go through a deep-link broadcast, the
 * blocked-key check, the call check, third-party mic disabling and the term agreement. After that,
 * presses and releases call host.wakeUp depending on the wake-up type and talk mode. The device
 * mic key and the accept-call and end-call keys act only on release. Delayed or asynchronous steps
 * use takeUntil(clearSignalV3), so they are dropped once that signal completes.
 */
package app.globalkey

import android.content.Intent
import android.os.SystemClock
import android.util.Log
import app.client.ClientState
import app.logging3.DebugFlags
import app.alert.payload.Optional
import com.skt.aidev.nugustb.business.device.model.RcuTalkType
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.business.external.model.RunDeepLinkCommand
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import com.skt.nugu.agent.nugucall.agent.CallState
import java.util.concurrent.TimeUnit
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.prefs.getAgreementState
import app.prefs.getMicState
import app.prefs.getRcuTalkType
import app.prefs.getRttGuideCount
import app.prefs.getWakeUpType
import app.prefs.isMicDisabledByThirdParty
import app.prefs.setRttGuideCount
import app.prefs.setWakeUpType

internal class GlobalKeyEventLambda(private val host: GlobalKeyEventHandler) : (Optional<Pair<Int, Int>>) -> Unit {
    override fun invoke(x: Optional<Pair<Int, Int>>) {
        // An empty optional is ignored.
        val (keyCode, action) = x.value ?: return
        if (DebugFlags.enabled) {
            Log.d("GlobalKeyEventHandler", "global button event received, keyCode = $keyCode, action = $action")
        }
        val keyCodes = host.device.keyCodes
        if (keyCode == keyCodes.micKey || keyCode == keyCodes.rttMicKey || keyCode == keyCodes.kidsMicKey) {
            // The RCU_BUTTON broadcast is sent before the block check, so a press goes out even
            // when the mic key is blocked.
            if (!host.preferenceManager.isMicDisabledByThirdParty() && action == 0) {
                val command = RunDeepLinkCommand.RCU_BUTTON
                GlobalKeyEventHandler.sendDeepLinkBroadcast(host, command.action, command.command,
                    mapOf("action" to "down", "key" to "MIC"))
            }
            if (!GlobalKeyEventHandler.isMicKeyBlocked(host)) {
                // On call-capable devices, an outgoing or established call posts the blocked toast
                // on the main thread and stops here, for both press and release.
                if (DeviceType.useNuguCall(host.deviceType)) {
                    val callState = host.callDelegate.get().getCallState()
                    if (callState == CallState.Outgoing || callState == CallState.Established) {
                        // Speech recognition is not available while a call is in progress
                        host.mainThread.handler.post(DispatchRunnable(host, 0))
                        return
                    }
                }
                // Here and in the agreement check below, press and release are not told apart, so
                // each may send the broadcast again.
                if (host.preferenceManager.isMicDisabledByThirdParty()) {
                    Timber.i("RCU Mic Pressed. Mic Disabled By 3rd")
                    GlobalKeyEventHandler.sendDeepLinkBroadcast(host, "NUGU_AI_BROADCAST_TO_APP",
                        RunDeepLinkCommand.ASR_IMPOSSIBLE.command,
                        mapOf("foreground" to host.duxActivityForegroundObserver.currentForeground(), "reason" to "1"))
                } else {
                    if (DebugFlags.enabled) {
                        Log.v("GlobalKeyEventHandler", "agreement_state = ${host.preferenceManager.getAgreementState()}")
                    }
                    val currentKeyCodes = host.device.keyCodes
                    // The wake-up type is stored first because the branches below read it back
                    // through getWakeUpType. For example, the kids key stores RCU_KIDS, which then
                    // routes its press to wakeUp and makes its release do nothing.
                    host.preferenceManager.setWakeUpType(
                        if (keyCode == currentKeyCodes.rttMicKey) WakeUpType.RTT_MIC.type
                        else if (keyCode == currentKeyCodes.kidsMicKey) WakeUpType.RCU_KIDS.type
                        else WakeUpType.RCU_MIC.type)
                    // On non-AISTB groups, an agreement state of "off" sends the term-agreement
                    // broadcast instead of starting any wake-up.
                    if (host.deviceType.group != StbGroup.AISTB && "off" == host.preferenceManager.getAgreementState()) {
                        host.appContext.sendBroadcast(Intent("NUGU_AI_BROADCAST_FOR_TERM_AGREEMENT"))
                    } else if (action == 0) {
                        if (DebugFlags.enabled) {
                            Log.v("GlobalKeyEventHandler", "onRcuMicKeyDown, keyCode = $keyCode")
                        }
                        if (keyCode == host.device.keyCodes.rttMicKey) {
                            // The first three foreground RTT presses open the guide popup instead
                            // of waking up. With a count of 0, 1 or 2 the popup shows and the
                            // count goes up by one; at 3 the press wakes up.
                            if (host.duxActivityForegroundObserver.isForeground() && host.preferenceManager.getRttGuideCount() < 3) {
                                val preferences = host.preferenceManager
                                preferences.setRttGuideCount(preferences.getRttGuideCount() + 1)
                                val context = host.appContext
                                val intent = DuxContainerActivity.createIntent(context, null)
                                intent.putExtra("show_rtt_guide_popup", true)
                                context.startActivity(intent)
                            } else {
                                host.wakeUp(keyCode)
                            }
                        } else if (host.preferenceManager.getWakeUpType() == WakeUpType.RCU_KIDS.type) {
                            host.wakeUp(keyCode)
                        } else {
                            // TTT wakes on press only when the device does not wake on key-up. PTT
                            // always wakes on press, and any other talk type does nothing.
                            when (RcuTalkType.from(host.preferenceManager.getRcuTalkType())) {
                                RcuTalkType.TTT -> if (!DeviceType.wakeUpWithKeyUp(host.deviceType)) {
                                    host.wakeUp(keyCode)
                                }
                                RcuTalkType.PTT -> host.wakeUp(keyCode)
                                else -> {}
                            }
                        }
                    } else if (action == 1) {
                        if (DebugFlags.enabled) {
                            Log.v("GlobalKeyEventHandler",
                                "onRcuMicKeyUp, keyCode = $keyCode, ${host.preferenceManager.getRcuTalkType()}")
                        }
                        // Releases of the RTT key or of a kids wake-up do nothing, because those
                        // keys already woke up on press.
                        if (keyCode != host.device.keyCodes.rttMicKey
                            && host.preferenceManager.getWakeUpType() != WakeUpType.RCU_KIDS.type) {
                            when (RcuTalkType.from(host.preferenceManager.getRcuTalkType())) {
                                // This complements the press branch, so a TTT wake-up happens on
                                // either the press or the release, never both.
                                RcuTalkType.TTT -> if (DeviceType.wakeUpWithKeyUp(host.deviceType)) {
                                    host.wakeUp(keyCode)
                                }
                                RcuTalkType.PTT -> {
                                    // A release shortly after the press shows the push-to-talk hint while idle
                                    if (SystemClock.elapsedRealtime() - host.micKeyDownTime < 300L
                                        && host.duxActivityForegroundObserver.isForeground()) {
                                        // For example, a release 200 ms after micKeyDownTime
                                        // qualifies, while one 300 ms or more after it does not.
                                        // The hint also needs the client to be IDLE.
                                        val clientState = host.clientStateManager.getState()
                                        if (clientState == ClientState.IDLE) {
                                            // complete() finishes at once; observeOn moves the
                                            // toast to the main thread, and takeUntil cancels it
                                            // if clearSignalV3 completes first.
                                            val hint = Completable.complete().takeUntil(host.clearSignalV3).observeOn(AndroidSchedulers.mainThread())
                                            hint.subscribeBy(ThrowableLogFunctionJ, PttShortPressToastLambda(host))
                                        }
                                    }
                                    // Every PTT release, short or not, schedules the stop 300 ms
                                    // later on the main thread.
                                    val stopDelay = Completable.timer(300L, TimeUnit.MILLISECONDS).takeUntil(host.clearSignalV3).observeOn(AndroidSchedulers.mainThread())
                                    stopDelay.subscribeBy(ThrowableLogFunctionL, PttStopDelayLambda(host))
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        } else if (keyCode == keyCodes.deviceMicKey && action == 1) {
            // The microphone is turned on through the command handler when its stored state is
            // "off". This happens before the wake-up type is set to DVC_MIC and the device mic
            // wake-up starts.
            if (!GlobalKeyEventHandler.isMicKeyBlocked(host) && !host.preferenceManager.isMicDisabledByThirdParty()) {
                if ("off" == host.preferenceManager.getMicState()) {
                    host.commandHandler.handleCommand("{\"domain\":\"hardware\",\"sub_domain\":\"microphone\",\"command\":\"on\"}")
                }
                host.preferenceManager.setWakeUpType(WakeUpType.DVC_MIC.type)
                host.startDeviceMicWakeUp()
            }
        } else if (action == 1) {
            val clearSignal = host.clearSignalV3
            if (keyCode == keyCodes.acceptCallKey) {
                // An incoming call on a call-capable device is accepted, with errors logged. In
                // every other case the generic call key handler runs.
                if (DeviceType.useNuguCall(host.deviceType)
                    && host.callDelegate.get().getCallState() == CallState.Incoming) {
                    val accept = host.callDelegate.get().acceptCall().takeUntil(clearSignal)
                    accept.subscribeBy(onError = ThrowableLogFunctionG)
                } else {
                    host.callKeyHandler.handleCallKey()
                }
            } else if (keyCode == keyCodes.endCallKey) {
                // Any non-idle call state is ended, and otherwise the generic call key handler
                // runs.
                if (DeviceType.useNuguCall(host.deviceType)
                    && host.callDelegate.get().getCallState() != CallState.Idle) {
                    val endCall = host.callDelegate.get().endCall().takeUntil(clearSignal)
                    endCall.subscribeBy(onError = ThrowableLogFunctionH)
                } else {
                    host.callKeyHandler.handleCallKey()
                }
            }
        }
    }
}
