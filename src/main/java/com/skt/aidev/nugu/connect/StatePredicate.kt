/*
 * Tests an incoming value with a rule picked by kind, and casts target to the type that rule
 * reads. The branches check whether ASR listeners are present and whether a transport disconnect
 * and its reason pass while the internet is available. They also check whether a broadcast may
 * raise an alert and whether a SIP state belongs to a call in progress.
 */
package com.skt.aidev.nugu.connect

import call.CallManager
import app.call2.SipSignalInfo
import call.SipState
import com.skt.aidev.nugustb.nugusdk.client.model.DisconnectChangedReasonGroup
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import app.events2.BroadcastAction
import network.InternetAvailableState
import app.device.session.SessionController
import app.functional.h_2
import timber.log.Timber
import transport.TransportError

class StatePredicate(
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
                        // The value must be a pair made of a (status, error type) pair and an
                        // InternetAvailableState. Each call logs both parts, and the error type is
                        // cast only when the status is DISCONNECTED.
                        with(target as SessionController) {
                            (it as Pair<*, *>).let { (signalInfo, state) ->
                                signalInfo as Pair<*, *>
                                state as InternetAvailableState
                                state.also {
                                    Timber.d("observe filter $signalInfo $it")
                                }
                                // Passes only a disconnect whose reason group is not DO_NOTHING
                                // while the internet is AVAILABLE.
                                signalInfo.first == TransportError.ConnectionStatus.DISCONNECTED &&
                                        DisconnectChangedReasonGroup.findByChangedReason(
                                            signalInfo.second as TransportError.TransportErrorType
                                        ) != DisconnectChangedReasonGroup.DO_NOTHING &&
                                            state == InternetAvailableState.AVAILABLE
                            }
                        }
                    }
                    // NONE never passes, and any other action passes only while alerts are enabled
                    // in settings.
                    2 -> { val _this = target as NuguServiceAlertModel
                        (it as BroadcastAction).let {action ->
                            action != BroadcastAction.NONE && _this.getSettings().isAlertEnabled()
                        }
                    }
                    else -> { val _this = target as CallManager
                        with(it as SipSignalInfo) {
                            when (state) {
                                // Registration states throw here, with the manager in the message.
                                // Call-progress states pass, and every other state fails.
                                SipState.REGISTERFAIL,
                                SipState.REGISTERING,
                                SipState.UNREGISTERED,
                                SipState.UNREGISTERING,
                                SipState.REGISTERED -> throw RuntimeException("Invalid state ($_this)")
                                SipState.TRY_DIALING,
                                SipState.CALL_CONNECTED,
                                SipState.CALL_CONNECTING,
                                SipState.CALL_DIALING,
                                SipState.CALL_INCOMING,
                                SipState.CALL_RINGING -> true
                                else -> false
                            }
                        }
                    }
                }
            }
        }
