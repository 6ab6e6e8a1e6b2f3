/*
 * Supplies RxJava predicates that each cast an emitted value to one expected type and test it for
 * a single state or condition, with the integer kind choosing the test. The companion holds one
 * shared instance for each kind from 0 to 15, ready to pass to filter(). test() dispatches on
 * kind, so a value of the wrong type throws out of the predicate and into the stream's error path.
 * Kind 9 is the only branch with a side effect: it writes a debug log line before rejecting.
 */
package app.logging3

import app.alert.AlertState
import app.call.CallStateInfo
import app.call2.RegistrationState
import app.player2.PlayerStatus
import app.speech2.SpeechDetector.DetectorState
import app.alert.payload.Optional
import asset.DirectiveHolder
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.agent.alert.scheduler.AlertBroadcastReceiver
import com.skt.nugu.agent.nugucall.agent.CallState
import com.skt.nugu.sdk.core.interfaces.message.Status
import logs.LogRouter
import io.reactivex.rxjava3.functions.Predicate

class EventFilter(val kind: Int) : Predicate<Any> {
    companion object {
        val OK_STATUS = EventFilter(0)
        val AUTHORIZED_USER = EventFilter(1)
        val WAITING_STATE = EventFilter(2)
        val EXPECTING_SPEECH = EventFilter(3)
        val TRUE_VALUE = EventFilter(4)
        val DIRECTIVE_HAS_DATA = EventFilter(5)
        val CALL_ESTABLISHED = EventFilter(6)
        val TTS_NOT_PLAYING = EventFilter(7)
        val ALERT_IDLE = EventFilter(8)
        val NO_PENDING_DIRECTIVE = EventFilter(9)
        val ERROR_STATE = EventFilter(10)
        val SNOOZE_TIME_SET = EventFilter(11)
        val CALL_IDLE = EventFilter(12)
        val FALSE_VALUE = EventFilter(13)
        val CALL_ENDED = EventFilter(14)
        val SWITCH_MAPPED_ACTIVE = EventFilter(15)
    }

    @Throws(Throwable::class)
    override fun test(value: Any?): Boolean {
        // Every branch casts value without checking its type. Kinds 15 and above, and any other
        // unlisted kind, all take the final registration branch, where a null state fails the set
        // check and returns false.
        return when (kind) {
            0 -> (value as Pair<*, *>).second == Status.OK
            1 -> {
                val type = value as UserType
                type == UserType.ANONYMOUS || type == UserType.AUTHORIZED
            }

            2 -> (value as DetectorState) == DetectorState.WAITING
            3 -> (value as DetectorState) == DetectorState.EXPECTING_SPEECH
            4 -> (value as Boolean) == true
            5 -> (value as Optional<*>).isPresent()
            6 -> (value as Pair<*, *>).second.let {
                (it as CallStateInfo).state == CallState.Established
            }
            7 -> (value as IntegratedTtsStateInfo).let {
                // Passes every TTS state except Playing.
                it !is IntegratedTtsStateInfo.Playing
            }
            8 -> (value as AlertState) == AlertState.IDLE
            // Passes the pair only when its first element holds no directive. When a directive is
            // already held, the branch logs that and returns false.
            9 -> {
                if ((value as Pair<*, *>).first.let {
                        (it as DirectiveHolder).hasDirective()
                    }) {
                    LogRouter.instance.d(
                        "NuguAlertAgent",
                        "[assetRequireObservable] We already hava directive so skip this",
                        null
                    )
                    false
                } else {
                    true
                }
            }
            10 -> (value as AlertState) == AlertState.ERROR
            // The third element is checked as the invoked time and the second as the wakeup time,
            // and both must be valid. Because && short-circuits, an invalid invoked time means the
            // wakeup check never runs.
            11 -> {
                val triple = value as Triple<*, *, *>
                AlertBroadcastReceiver.isInvokedTimeValid(
                    (triple.third as Number).toLong(),
                    "observeSnoozeOnTime",
                ) && AlertBroadcastReceiver.isWakeupTimeValid(
                    (triple.second as Number).toLong(),
                    "observeSnoozeOnTime",
                )
            }
            12 -> (value as CallState) == CallState.Idle
            // Unlike kind 4, this cast is nullable, so a null value does not throw. Since null ==
            // false is false, null is rejected.
            13 -> (value as Boolean?) == false
            14 -> (value as PlayerStatus) == PlayerStatus.ENDED
            else -> when (value as RegistrationState?) {
                in setOf(
                    RegistrationState.REGISTING,
                    RegistrationState.DEREGISTING,
                    RegistrationState.REGISTERED,
                    RegistrationState.REGISTRATION_FAILED,
                    RegistrationState.UNPROVISIONING
                ) -> true

                else -> false
            }
        }
    }
}
