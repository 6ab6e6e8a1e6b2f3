/*
 * Names a fixed set of tests over stream values. Each test casts the value from Any to the type
 * its constant expects, so a value of another type throws ClassCastException instead of returning
 * false. The when in test covers all seventeen constants.
 */
package app.dux

import android.util.Log
import androidx.lifecycle.Lifecycle
import app.alert.AlertState
import app.call.TtsPlayer
import app.call2.RegistrationState
import app.dialog.ConnectionState
import app.functional.ThrowingPredicate
import app.logging3.DebugFlags
import app.alert.payload.Optional
import minevik.MineVikController
import com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo
import com.skt.nugu.agent.alert.scheduler.AlertBroadcastReceiver
import com.skt.nugu.agent.nugucall.agent.a_2
import app.events2.DialogRequestEvent
import logger.Logger
import timber.log.Timber
import sync.SyncState

enum class StatePredicate : ThrowingPredicate<Any> {
	DESTROYED_LIFECYCLE,
	TWO_INTS_ONE,
	NEED_OR_RECOVER_SYNC,
	STARTED_STATE,
	DUX_CONTAINER_ACTIVITY,
	TRUE_RESULT,
	DUX_IDLE_NOT_EXIST,
	TRUE_BOOLEAN,
	IDLE_STATE,
	ALERT_IDLE,
	NUGU_CALL_ESTABLISHED,
	PREPARED_STATE,
	ASSET_REQUIRE_ON_TIME,
	RECOGNITION_FAILED,
	PREPARED_ENUM,
	CALL_DISCONNECTED,
	TRY_DIALING;
	
	override fun test(t: Any): Boolean =
		when(this) {
			DESTROYED_LIFECYCLE -> t as Lifecycle.Event == Lifecycle.Event.ON_DESTROY
			// Only the Pair cast is checked; the elements are compared with ==, so (1, 1) gives
			// true and (1, null) gives false.
			TWO_INTS_ONE -> (t as Pair<Int?, Int?>).let { (a, b) -> a == 1 && b == 1 }
			// Read as (t as SyncState) == NEED_SYNC || t == RECOVER_SYNC, so the cast throws
			// before either comparison.
			NEED_OR_RECOVER_SYNC -> t as SyncState == SyncState.NEED_SYNC || t == SyncState.RECOVER_SYNC
			STARTED_STATE -> t as MineVikController.BeepState == MineVikController.BeepState.STARTED
			DUX_CONTAINER_ACTIVITY -> (t as DialogRequestEvent) is DialogRequestEvent.Stopped
			TRUE_RESULT -> (t as Optional<Boolean>).value == true
			// The input is (UX state, duxExist, focus owners). The result is true only when the
			// state is IDLE, no dux exists and the owner set is empty.
			DUX_IDLE_NOT_EXIST -> (t as Triple<DialogUxStateInfo, Boolean, Set<String>>)
				.also {
					if (DebugFlags.verbose) {
						Log.v("DuxContainerActivity", "dialogUxStateInfo = ${it.first}, " + "duxExist = ${it.second}, " + "focusOwners = ${it.third}")
					}
				}.let { (dialogUxStateInfo, duxExist, focusOwners) ->
					dialogUxStateInfo.dialogUxState == ConnectionState.IDLE
						&& !duxExist
						&& focusOwners.isEmpty()
				}
			// Only the pair's second element is tested; the first is ignored.
			TRUE_BOOLEAN -> (t as Pair<*, *>).second.let { state ->
				state == a_2.Outgoing || state == a_2.Established
			}
			IDLE_STATE -> t as Boolean
			ALERT_IDLE -> (t as DialogUxStateInfo).component1() == ConnectionState.IDLE
			NUGU_CALL_ESTABLISHED -> (t as Optional<*>).isPresent()
			PREPARED_STATE -> (t as Pair<*, *>).first == AlertState.PREPARED
			// Both numbers are widened to Long. Because && short-circuits, the wakeup-time check
			// runs only when the invoked-time check passes.
			ASSET_REQUIRE_ON_TIME -> (t as Triple<String, Number, Number>).let { (alarmId, wakeupTime, invokedTime) ->
				val receiverCompanion = AlertBroadcastReceiver.a
				receiverCompanion.b(invokedTime.toLong(), "observeAssetRequireOnTime") &&
					receiverCompanion.c(wakeupTime.toLong(), "observeAssetRequireOnTime")
			}
			// Any Throwable is logged and then counts as a match.
			RECOGNITION_FAILED -> (t as Throwable).let {
				Logger.LogRoot.log("Failed wait recognition parameter off")
				true
			}
			PREPARED_ENUM -> t as TtsPlayer.PlayEvent == TtsPlayer.PlayEvent.PREPARED
			CALL_DISCONNECTED -> t as RegistrationState == RegistrationState.CALL_DISCONNECTED
			// Inverted: every state except TRY_DIALING passes.
			TRY_DIALING -> t as RegistrationState != RegistrationState.TRY_DIALING
		}

	companion object {
		/**
		 * The filter the alert model's backup step stops on: an optional that holds true (the
		 * need-sync preference set), [TRUE_RESULT].
		 */
		@JvmField
		val FILTER = TRUE_RESULT
	}
}
