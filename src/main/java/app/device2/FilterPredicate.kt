/*
 * Tests a value against one of eight rules chosen by toggle, where target carries the context that
 * rule reads. Each branch first casts target and the value to the types its rule needs, so a
 * mismatched pairing throws ClassCastException. Most rules pass the value on with true or drop it
 * with false. The last rule can also throw for some call registration states.
 */
package app.device2

import android.util.Log
import app.alert.AlertState
import app.call2.CallManager2
import app.call2.RegistrationState
import app.call2.SipSignalInfo
import app.functional.ThrowingPredicate
import app.logging3.DebugFlags
import app.speech2.SpeechDetector.DetectorState
import app.alert.payload.Optional
import com.skt.aidev.habilisclient.common.model.setting.ResponseBtvNudgedUtteranceGuide
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvSendControlCustomInfo
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import display.context.DisplayContextProvider
import dux.DuxFragmentInterface
import kotlin.jvm.internal.Ref

class FilterPredicate(private val target: Any, private val toggle: Int) : ThrowingPredicate<Any?> {
    override fun test(o: Any?): Boolean {
        return when (toggle) {
            0 -> {
                target as StbCoordinator
                // Returns false only when the alert is IDLE and either the recognizer is outside
                // WAITING, STOP and ERROR or the TTS subject's isPlaying2() is true. For example,
                // IDLE with the recognizer in WAITING and nothing playing gives true.
                val state = o as AlertState
                (state == AlertState.IDLE &&
                        (!run {
                            val it = (target as StbCoordinator).speechRecognizerStateSubject.state
                            when (it) {
                                DetectorState.WAITING, DetectorState.STOP, DetectorState.ERROR -> true
                                else -> false
                            }
                        } || target.integratedTtsStateInfoSubject.isPlaying2())).not()
            }
            1 -> {
                target as (ResponseBtvNudgedUtteranceGuide) -> Iterable<*>
                val it = o as ResponseBtvNudgedUtteranceGuide
                // True when the function yields at least one element for the guide; an empty
                // result drops it.
                target.invoke(it).any()
            }
            2 -> {
                target as NuguServiceAlertModel
                val it = o as Optional<*>
                // The value itself is never read; only an empty session user id drops it, and that
                // drop is logged when debug flags are on.
                if (target.session().userId().isEmpty()) {
                    if (DebugFlags.enabled) {
                        Log.d("NuguServiceAlertModel", "[observeEvents] skip alert backup on login anonymously")
                    }
                    false
                } else {
                    true
                }
            }
            3 -> {
                target as DuxContainerActivity
                val it = o as BtvSendControlCustomInfo
                // A missing top fragment or renderer leaves metadataKey null, so the value passes.
                val currentFragment = target.duxController.topFragment as DuxFragmentInterface?
                var metadataKey : String ? = null
                if (currentFragment != null) {
                    metadataKey = currentFragment.renderer?.metadataKey
                }

                // Drop ButtonCancel directives while the BTV search renderer is shown.
                val result = metadataKey == "btv_search" && it.ctrlType == "ButtonCancel"
                result.not()
            }
            4 -> {
                target as DisplayContextProvider.ChangeType
                val it = o as DisplayContextProvider.ChangeType
                it == target
            }
            5 -> {
                target as NuguAlertAgent.c
                val it = o as String
                // True only when the string equals target's b.
                it == target.b
            }
            6 -> {
                target as Ref.LongRef
                val it = o as Triple<*, *, *>
                val second = it.second
                val d1 = second as Map<*, *>
                val values = d1.values
                // Map values are cast to Number, so a non-numeric value throws; the value passes
                // only when no value equals target.element as a Long, e.g. values {3, 7} with
                // element 5 give true.
                val element = values.find { (it as Number).toLong() == target.element }
                element == null
            }
            else -> {
                target as CallManager2
                val it = o as SipSignalInfo
                // Registration states throw instead of answering; only CALL_DISCONNECTED passes,
                // and any other state is dropped.
                when (it.state) {
                    RegistrationState.REGISTERED, RegistrationState.REGISTERFAIL, RegistrationState.REGISTERING,
                    RegistrationState.UNREGISTERED, RegistrationState.UNREGISTERING -> {
                        throw RuntimeException("Invalid state ($target)")
                    }
                    RegistrationState.CALL_DISCONNECTED -> true
                    else -> false
                }
            }
        }
    }
}
