/*
 * Packs many unrelated filters into one Predicate class whose test picks its check by kind and
 * casts the input to the type that check expects. The companion holds one shared instance per use.
 * A kind given the wrong input type throws ClassCastException. Kinds 1 and 10 log the throwable
 * and always accept it, while kinds 2, 5 and every kind above 18 share the Optional presence test.
 * flagEnabled and scrollRequested reuse kinds 2 and 8, so they behave exactly like optionalPresent
 * and scrollCommand.
 */
package app.dispatch

import alert.ontime.OnTimeAlertEvent
import app.alert.AlertState
import app.call.CallStateInfo
import app.call.TtsPlayer
import app.call2.CallState
import app.call2.CallStateModel
import app.call2.SipSignalInfo
import app.call2.SipSignalState
import app.dialog.ConnectionState
import app.log.LogHolder
import app.alert.payload.Optional
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.nugu.agent.alert.scheduler.AlertBroadcastReceiver
import com.skt.nugu.agent.nugucall.agent.NuguCallState
import io.reactivex.rxjava3.functions.Predicate
import timber.log.Timber

class StatePredicate(@JvmField val kind: Int) :
    Predicate<Any> {
    override fun test(o: Any): Boolean {
        return when (kind) {
            // DeferredSupplier kind 0 uses this to wait for an idle dialog.
            0 -> (o as DialogUxStateInfo).dialogUxState == ConnectionState.IDLE
            1 -> {
                val e = o as Throwable
                Timber.e(e, "getSupportFeatures Fail!! but keep going migration")
                true
            }
            2 -> (o as Optional<*>).isPresent()
            3 -> {
                val info = o as IntegratedTtsStateInfo
                info is IntegratedTtsStateInfo.ReceiveTTSText
            }
            // Compares the nested call state, whereas kind 6 takes a NuguCallState directly.
            4 -> (o as CallStateInfo).state == NuguCallState.Idle
            5 -> (o as Optional<*>).isPresent()
            6 -> (o as NuguCallState) == NuguCallState.Established
            7 -> {
                val info = o as IntegratedTtsStateInfo
                info is IntegratedTtsStateInfo.Playing
            }
            8 -> {
                // Passes only exactly two entries headed by scroll: [scroll, down] passes, while
                // [scroll] and [scroll, down, 1] fail.
                val parts = o as Array<String>
                parts.size == 2 && parts[0] == "scroll"
            }
            // A null confirmation time counts as 0 and fails; only a positive value passes.
            9 -> ((o as OnTimeAlertEvent).alert.alertConfirmedInMilliseconds ?: 0L) > 0L
            10 -> {
                val e = o as Throwable
                LogHolder.logger.log("NuguAlertAgent", "[observeStreams] retry not internal alarm stream", null)
                LogHolder.logger.log("NuguAlertAgent", "", e)
                true
            }
            11 -> (o as AlertState) == AlertState.ERROR
            12 -> (o as AlertState) == AlertState.FINISHED
            13 -> {
                // The Triple's type arguments are not checked at runtime, and Number lets either
                // Int or Long times through toLong. The && skips the pre-alert check once the
                // alert time is invalid.
                val (alertKey, preAlertTime, alertTime) = o as Triple<String, Number, Number>
                AlertBroadcastReceiver.isAlertTimeValid(alertTime.toLong(), "observePreAlertOnTime") &&
                    AlertBroadcastReceiver.isPreAlertTimeValid(preAlertTime.toLong(), "observePreAlertOnTime")
            }
            14 -> {
                val callState = (o as CallStateModel).callState
                // Incoming counts alongside idle, unlike kind 15.
                callState == CallState.IDLE || callState == CallState.INCOMING
            }
            15 -> (o as CallStateModel).callState == CallState.IDLE
            16 -> (o as TtsPlayer.PlayEvent) == TtsPlayer.PlayEvent.FINISHED
            // The six listed call signals pass; any other state, such as REGISTERED, which kind 18
            // tests, fails.
            17 -> when ((o as SipSignalInfo).state) {
                SipSignalState.CALL_DISCONNECTED,
                SipSignalState.CALL_INCOMING,
                SipSignalState.CALL_CONNECTED,
                SipSignalState.CALL_DIALING,
                SipSignalState.CALL_RINGING,
                SipSignalState.CALL_PROGRESS -> true
                else -> false
            }
            18 -> (o as SipSignalState) == SipSignalState.REGISTERED
            else -> (o as Optional<*>).isPresent()
        }
    }

    companion object {
        /**
         * dialogIdle through optionalPresentOnSip map in order to kinds 0 through 19.
         */
        @JvmField val dialogIdle = StatePredicate(0)
        @JvmField val ignoreSupportFeaturesError = StatePredicate(1)
        @JvmField val optionalPresent = StatePredicate(2)
        @JvmField val ttsTextReceived = StatePredicate(3)
        @JvmField val nuguCallIdle = StatePredicate(4)
        @JvmField val optionalPresentOnCall = StatePredicate(5)
        @JvmField val nuguCallEstablished = StatePredicate(6)
        @JvmField val ttsPlaying = StatePredicate(7)
        @JvmField val scrollCommand = StatePredicate(8)
        @JvmField val alertConfirmed = StatePredicate(9)
        @JvmField val retryAlarmStream = StatePredicate(10)
        @JvmField val alertError = StatePredicate(11)
        @JvmField val alertFinished = StatePredicate(12)
        @JvmField val preAlertOnTime = StatePredicate(13)
        @JvmField val callIdleOrIncoming = StatePredicate(14)
        @JvmField val callIdle = StatePredicate(15)
        @JvmField val playFinished = StatePredicate(16)
        @JvmField val callSignalChanged = StatePredicate(17)
        @JvmField val sipRegistered = StatePredicate(18)
        @JvmField val optionalPresentOnSip = StatePredicate(19)
        /** A stored setting that is present, as the audio controller's firmware observer filters it. */
        @JvmField val flagEnabled = StatePredicate(2)
        /** The page's answer to a scroll control script, as the web screen's focus controller filters it. */
        @JvmField val scrollRequested = StatePredicate(8)
    }

}
