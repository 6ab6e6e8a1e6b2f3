/*
 * Wraps several unrelated RxJava steps in one Function, with kind choosing the branch that runs.
 * Each branch casts owner, argument and the emitted target to its own types, then returns a value
 * or stream. The fields are fixed at construction, so a kind paired with the wrong argument types
 * fails with a ClassCastException only when apply runs. The private helpers after the class supply
 * the streams kind 0 waits on and the end-call request used by the fallback branch.
 */
package app.debug

import wg.t
import app.alert.AlertCompletionTask
import alert.delegate.ListItem
import app.alert.NuguAlertDelegate
import app.alert.NuguAlertPlayer
import alert.scheduler.AlertWithAssets
import android.util.Log
import alert.ontime.OnTimeAlertEvent
import alert.register.AlertRepositoryImpl
import app.alert.sync3.MultiTaskRunnable
import app.alert4.AlertFlowFunction
import app.alert4.AlertSwitchFunction
import app.dux.StatePredicate
import app.logging3.DebugFlags
import app.logging3.EventFilter
import com.skt.aidev.nugu.connect.ConnectFunction
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import com.skt.aidev.nugustb.service.DebugCommandService
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel
import com.skt.nugu.agent.alert.agent.AlertCallable
import com.skt.nugu.agent.alert.agent.AlertMapper
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import directive.BaseDirectiveHandler
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import playback.PlaybackInfo
import app.alert.payload.Optional
import user.UserState
import util.HeaderConverter
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleJust

class MappingFunction(
    val owner: Any,
    val argument: Any,
    val kind: Int
) : Function<Any, Any> {
    /**
     * Non-nullable casts throw on null as well as on a wrong type, while the nullable ones let a
     * null target through.
     */
    override fun apply(target: Any): Any {
        return when (kind) {
            0 -> {
                // The interval ticks at 0, 2500, 5000 ms and so on. takeUntil completes it on the
                // first item from either merged stream: a user type passing
                // EventFilter.AUTHORIZED_USER, or a dialog state passing
                // StatePredicate.ALERT_IDLE.
                val service = owner as DebugCommandService
                val listener = argument as Ref.ObjectRef<*>
                val ttsState = target as IntegratedTtsStateInfo?
                Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                    .doOnDispose(MultiTaskRunnable(listener, 2))
                    .takeUntil(
                        Observable.merge(
                                service.serviceModel().userTypeUpdates().filter(
                                EventFilter.AUTHORIZED_USER
                            ),
                                service.serviceModel().alertStateUpdates().filter(
                                StatePredicate.ALERT_IDLE
                            )
                        )
                    )
            }
            1 -> {
                val service = owner as MemoryInfoRecorder
                val writer = argument as BufferedWriter
                val timestamp = target as Long?
                var totalTxt = ""
                val sb = StringBuffer("")

                // Stdout is read to its end before waitFor, so the child process never stalls on a
                // full output pipe.
                val process = Runtime.getRuntime().exec("dumpsys meminfo com.skt.aidev.nugustb -s")
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                reader.forEachLine(AppendLineLambda(sb))
                // A failed or interrupted wait is caught rather than thrown, and is logged only
                // when DebugFlags.enabled is set; the lines already read are still used.
                val finished = runCatching { process.waitFor() }
                if (finished.isFailure) {
                    finished.exceptionOrNull()?.toString()?.let {
                        if (DebugFlags.enabled) {
                            Log.d("DebugRecordMemoryInfo", it, null)
                        }
                    }
                }
                reader.close()
                process.errorStream.close()
                process.outputStream.close()
                process.destroy()
                // Every line is checked, so the last line containing TOTAL but not TOTAL SWAP
                // wins; if there is no such line, totalTxt stays empty.
                sb.toString().lineSequence().forEach { line ->
                    if (line.contains("TOTAL") && !line.contains("TOTAL SWAP")) {
                        totalTxt = line
                    }
                }
                // Each whitespace run becomes one tab, so "  TOTAL   51234   20480" becomes
                // "TOTAL\t51234\t20480". A tab, the current clock time and a newline are then
                // added. With no match, the row is only a tab, the time and a newline.
                totalTxt = totalTxt.trim().replace("\\s+".toRegex(), "\t")
                totalTxt += "\t" + service.formatTime(System.currentTimeMillis()) + "\n"
                if (DebugFlags.enabled) {
                    Log.d("DebugRecordMemoryInfo", "totalTxt: $totalTxt", null)
                }
                writer.write(totalTxt)
            }
            2 -> {
                val model = owner as NuguServiceDeviceModel
                val callback = argument as UserState
                val signReq = target as Long?
                Timber.i("UserType.NOT_AUTHORIZED backup plan. run anonymousOAuthLogin")

                // The user state is emitted once, after anonymousOAuthLogin completes; a login
                // error ends the stream with that error instead.
                model.authManager.anonymousOAuthLogin().andThen(Observable.just(callback))
            }
            3 -> {
                val agent = owner as NuguAlertAgent
                val event = argument as OnTimeAlertEvent
                val delay = target as Int?
                agent.handleOnTimeAlert(event)
            }
            4 -> {
                val delegate = owner as NuguAlertDelegate
                val payload = argument as SnoozePayload
                val success = target as Boolean?
                delegate.alertStore.snooze(payload)
            }
            5 -> {
                val alertPlayer = owner as NuguAlertPlayer
                val alertItem = argument as Ref.LongRef
                val pair = target as Pair<*, *>
                // Only the pair's second element is read, and it must be a PlaybackInfo.
                val messageId = pair.second as PlaybackInfo
                // ListItem runs when the Completable is subscribed, on the Android main thread
                // because of subscribeOn.
                Completable.fromAction(ListItem(alertPlayer, messageId, alertItem)).subscribeOn(AndroidSchedulers.mainThread())
            }
            6 -> {
                val alertManager = owner as AlertRepositoryImpl
                val payload = argument as SnoozePayload
                val alert = target as Optional<*>
                // With no stored alarm, the step fails with an error naming the payload's token
                // instead of snoozing.
                if (alert.isPresent()) {
                    val alarm = alert.get() as AlertWithAssets
                    // AlertCallable runs on subscription; AlertMapper sees its error,
                    // ConnectFunction.DEFAULT sees its success, and AlertCompletionTask runs on
                    // disposal.
                    val created = SingleFromCallable(AlertCallable(alarm, payload, alertManager, 2))
                    val mapped = created.doOnError(AlertMapper(alertManager, alarm, 1))
                    val connected = mapped.doOnSuccess(ConnectFunction.DEFAULT)
                    val scheduled = connected.doOnDispose(AlertCompletionTask(alertManager, alarm, 2))
                        .t(alertManager.workScheduler)
                    // AlertFlowFunction receives what AlertSwitchFunction's Single yields, and
                    // that final Single is the branch's result.
                    val switched = scheduled.flatMap(AlertSwitchFunction(alarm, alertManager, 4))
                    switched.flatMap(AlertFlowFunction(alertManager, alarm, 6))
                } else {
                    val error = RuntimeException("Failed to find alarm by token (${payload.token})")
                    Single.error<Any>(error)
                }
            }
            7 -> {
                val alertItem = owner as AlertPayload
                val repository = argument as AlertRepositoryImpl
                val alert = target as AlertWithAssets
                // Only an activating payload touches the repository; otherwise the payload passes
                // on unchanged as a one-item Single.
                if (alertItem.activation) {
                    repository.activate(alert)
                } else {
                    SingleJust(alertItem)
                }
            }
            else -> {
                // Every kind outside 0 to 7 lands here, and the converted directive header goes to
                // endCall through the helpers below.
                val agent = owner as NuguCallAgent
                val info = argument as BaseDirectiveHandler.DirectiveInfo
                val param = target as NuguCallPayload?
                agent.client.request(HeaderConverter.convert(info.directive.header))
            }
        }
    }
}

/** The service itself, which holds the streams the memory-record step waits on. */
private fun DebugCommandService.serviceModel(): DebugCommandService = this

/** The stored user type, each time it changes. */
private fun DebugCommandService.userTypeUpdates(): Observable<com.skt.aidev.nugustb.setup.data.UserType> =
    preferenceManager.observe(app.prefs.Setting.userType)
        .map { com.skt.aidev.nugustb.setup.data.UserType.fromCode(it.value) }

/** The dialog's UX state, each time it changes. */
private fun DebugCommandService.alertStateUpdates(): Observable<com.skt.aidev.nugustb.nugusdk.client.model.DialogUxStateInfo> =
    clientManager.observeDialogUxState()

/** The call agent's call side, as the end-call kind reads it. */
private val NuguCallAgent.client: app.call.CallService get() = callDelegate

/** Ends the call for the directive of [dialogRequestId] (CallRequestFunction's variant 0). */
private fun app.call.CallService.request(dialogRequestId: String) = endCall(dialogRequestId)
