/*
 * Runs one of two tasks chosen by `what`. With 0 it reacts to a playback state change of an
 * on-time alert: it sends AlertStarted or AlertStopped and updates the agent's play-stack context
 * and current alert. Any other value runs an alert entity and its asset list through a transaction
 * on the repository's database. The four untyped constructor arguments are cast to the types each
 * branch expects, so callers must pass them in that order or a cast fails at call time. Branch 0
 * returns the alert paired with its state; the other branch returns the transaction's
 * AlertWithAssets.
 */
package com.skt.nugu.agent.alert.agent

import alert.register.AlertRepositoryImpl
import alert.ontime.OnTimeAlertEvent
import app.alert.PlaybackStatus
import app.logging.Logger
import app.state.PlayContextHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import alert.scheduler.AlertWithAssets
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * arg0 to arg3 hold the inputs by position only; what each one means depends on `what`.
 */
class AlertStateCallable(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val what: Int
) : Callable<Any?> {

    override fun call(): Any? {
        // [what] selects which of the bundled tasks this instance runs
        when (what) {
            0 -> {
                val onTimeAlert = arg0 as OnTimeAlertEvent
                val state = arg1 as PlaybackStatus
                val self = arg2 as NuguAlertAgent
                val stateStream = arg3 as Observable<PlaybackStatus>

                val payload = onTimeAlert.payload
                Logger.i(
                    "NuguAlertAgent",
                    "[observeStreams] alarm state (${payload.token} : ${payload.alarmResourceType}) ($state)",
                    null
                )
                // Only STARTED, IDLE and ERROR act; any other state is logged and returned
                // unchanged in the pair.
                when (state) {
                    PlaybackStatus.STARTED -> {

                        self.sendEvent(
                            "AlertStarted",
                            onTimeAlert.dialogId,
                            NuguAlertAgent.TokenSendEvent(payload.playServiceId, payload.token).toJsonObject().toString()
                        )

                        // The context pairs the play service id with the start time in
                        // milliseconds and is set only after the AlertStarted event is sent.
                        self.audioPlayStackContext = PlayContextHolder.Context(
                            payload.playServiceId,
                            System.currentTimeMillis()
                        )
                    }
                    PlaybackStatus.IDLE,
                    PlaybackStatus.ERROR -> {
                        // Stores in self.lock a subscription that runs AlertTaskRunnable(self, 1)
                        // as soon as it is subscribed. It then waits 30 seconds and completes on
                        // the next state emitted on the worker scheduler, ignoring that state's
                        // value.
                        self.lock.set(
                            Completable.timer(
                                30,
                                TimeUnit.SECONDS
                            ).andThen(stateStream.observeOn(self.workerScheduler).take(1).ignoreElements())
                                .doOnSubscribe(
                                    Functions.actionConsumer(
                                        AlertTaskRunnable(
                                            self,
                                            1
                                        )
                                    )
                                )
                                .subscribe()
                        )

                        self.sendEvent(
                            "AlertStopped",
                            onTimeAlert.dialogId,
                            NuguAlertAgent.TokenSendEvent(payload.playServiceId, payload.token).toJsonObject().toString()
                        )

                        // Clearing both after AlertStopped leaves the agent with no active alert
                        // and no play-stack context.
                        self.audioPlayStackContext = null
                        self.currentAlert = null
                    }
                    else -> {
                    }
                }
                return onTimeAlert to state
            }
            else -> {
                val other = arg0 as AlertRepositoryImpl
                val entity = arg1 as AlertEntity
                val alarm = arg2 as AlertEntity
                val assetList = arg3 as List<*>
                // Hands the entity, repository, alarm and asset list to AlertCallable with code 2
                // and runs it inside the database's runInTransaction. The result is cast to
                // AlertWithAssets.
                return other.alertDatabase.runInTransaction(
                    AlertCallable(
                        entity,
                        other,
                        alarm,
                        assetList,
                        2
                    )
                ) as AlertWithAssets
            }
        }
    }
}
