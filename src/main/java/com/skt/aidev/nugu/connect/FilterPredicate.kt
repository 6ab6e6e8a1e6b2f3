/*
 * Tests an incoming value with a rule picked by kind, and casts target to the type that rule
 * reads. The branches check whether listeners are present, match an audio status type against the
 * call state, and match a detector state against the mic and wake-up settings. They also check
 * lifecycle bit masks and whether a dialog layer is idle.
 */
package com.skt.aidev.nugu.connect

import app.beep.BeepController
import call.CallStatus
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import app.audio3.AudioStatus
import app.dux2.DuxFragment
import lifecycle.LifecycleState
import speech.SpeechAgent
import app.functional.h_2

class FilterPredicate(
    val target: Any,
    val kind: Int,
) : h_2<Any>
        {
            override fun test(it: Any): Boolean {
                return when (kind) {
                    0 -> { val _this = target as NuguStateObserverImpl
                        _this.renlaNiaListeners.isEmpty().not()
                    }
                    1 -> { val _this = target as BeepController
                        // During a connected call on a call-capable device, only the call and
                        // call-alert audio types pass; otherwise only the normal type passes. An
                        // already handled status always fails, and the call manager is fetched
                        // only when the device check is true.
                        with(it as AudioStatus) {
                            (if (DeviceType.useNuguCall(_this.context) && _this.callManagerProvider.get().callStatus() == CallStatus.CONNECTED)
                                type == _this.audioTypes.callType() || type == _this.audioTypes.callAlertType()
                            else type == _this.audioTypes.normalType()) && handled.not()
                        }
                    }
                    // Any state passes when the mic setting is the string on or the wake-up type
                    // is not voice; otherwise only WAITING passes.
                    2 -> { val _this = target as SpeechAgent
                        (it as app.speech2.SpeechDetector.DetectorState).let { state ->
                            state == app.speech2.SpeechDetector.DetectorState.WAITING ||
                                    _this.settings.micOnOffState == "on" || _this.settings.wakeUpType != WakeUpType.VOICE.type
                        }
                    }
                    3 -> {
                        with(target as LifecycleState) {
                            val flag = it as Int
                            (flag and mask) == mask
                        }
                    }
                    else -> {
                        with(target as DuxFragment) {
                            val (ttsState, duxState) = it as Pair<IntegratedTtsStateInfo, DialogUxStateInfo>
                            // The checks run from top to bottom and the first match wins. A stage
                            // of 6 fails even when dialog UX is idle, and the dialog state decides
                            // only when no TTS is playing.
                            when {
                                isSuppressed -> false
                                stage < 7 -> false
                                ttsState is IntegratedTtsStateInfo.Playing -> false
                                localTtsManager.isPlaying() -> false
                                else -> duxState.dialogUxState == ec.c.IDLE
                            }
                        }
                    }
                }
            }
        }
