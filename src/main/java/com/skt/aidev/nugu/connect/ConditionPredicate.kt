/*
 * Answers a yes/no test on an incoming value, and kind picks both the rule and the type that
 * target is cast to. The branches check whether ASR listeners are present, whether a TTS state
 * change may pass given the Bluetooth and recognizer state, and whether a foreground package name
 * is new. They also check lifecycle bit masks and whether an alert event needs a connection to be
 * acquired.
 */
package com.skt.aidev.nugu.connect

import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import connect.ConnectionType
import device.BluetoothState
import app.globalkey.ForegroundPackageTracker
import lifecycle.ActivityState
import lifecycle.FragmentState
import logging.Logger
import speech.SpeechAgent
import app.functional.h_2

class ConditionPredicate(
    val target: Any,
    val kind: Int,
) : h_2<Any>
        {
            override fun test(it: Any): Boolean {
                return when (kind) {
                    0 -> { val _this = target as NuguStateObserverImpl
                        _this.asrListenerMap.isEmpty().not()
                    }
                    1 -> {
                        with(target as SpeechAgent) {
                            it as IntegratedTtsStateInfo
                            // While Bluetooth is ready to connect, every TTS state is rejected.
                            // Otherwise Finished or Stopped pass only when the recognizer is
                            // neither expecting speech nor in wakeup, and all other states pass.
                            if (bluetoothMonitor.currentState() == BluetoothState.BT_ON_READY_TO_CONNECT) {
                                false
                            } else {
                                if (it is IntegratedTtsStateInfo.Finished || it is IntegratedTtsStateInfo.Stopped) {
                                    when (speechRecognizer.state) {
                                        app.speech2.SpeechDetector.DetectorState.EXPECTING_SPEECH, app.speech2.SpeechDetector.DetectorState.WAKEUP -> false
                                        else -> true
                                    }
                                } else {
                                    true
                                }
                            }
                        }
                    }
                    2 -> { val _this = target as ForegroundPackageTracker
                        it as String
                        // Passes only a non-blank name that differs both from the tracked current
                        // package and from the one excluded literal.
                        it.isBlank().not() && _this.currentPackage != it && it != "com.skt.aidev.nugustb"
                    }
                    // A fragment's lifecycle state (LifecycleFragment) passes the same way, its flag being the mask.
                    3 -> if (target is FragmentState) ((it as Int) and target.flag) == target.flag else {
                        with(target as ActivityState) {
                            val flag = it as Int
                            (flag and mask) == mask
                        }
                    }
                    else -> { val _this = target as NuguAlertAgent
                        // The result of the connection check is returned, and a false result is
                        // also logged.
                        _this.connectionManager.isNeededAcquireConnect(ConnectionType.Default).also {
                            if (it.not()) {
                                Logger.delegate.d("NuguAlertAgent", "[sendEvent] isNeededAcquireConnect is false. do not send event.", null)
                            }
                        }
                    }
                }
            }
        }
