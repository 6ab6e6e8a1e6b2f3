/*
 * Turns one stream element into a Single or Completable chosen by kind. Kind 0 maps an alert
 * event's directive result, kind 2 runs an AlertTaskCallable for the event, and the default kind
 * delivers the assets of an incoming directive message. Kind 1 picks a step from the request's
 * event name and runs it before a send-complete action, so the completion waits for that step to
 * finish.
 */
package com.skt.nugu.agent.alert.agent

import app.migration2.DeferredAction
import alert.ontime.OnTimeAlertEvent
import app.beep.DeferredTask
import app.clientmanager.DispatchConsumer
import app.dispatch2.MapFunction
import app.dispatch2.ResultFunction
import app.functional.flatMap
import app.logging.Logger
import com.skt.aidev.nugu.connect.ActionConsumer2
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import events.SendEventCompleteAction
import filters.AssetRequestFilter
import java.util.Objects
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable

class AlertStreamMapper(
    val agent: NuguAlertAgent, val kind: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? =
        when (kind) {
            0 -> {
                val event = t as OnTimeAlertEvent
                val single = agent.alertDelegate.getDirectiveResult(event.payload.token)
                val mapper = OnTimeEventMapper(event, 0)
                Objects.requireNonNull(single)
                single.map(mapper)
            }
            1 -> {
                val info = t as NuguAlertAgent.SendEventRequest

                // The event name picks the completable for this request; unknown names fall back
                // to Completable.complete().
                val completable: Completable = when (info.name) {
                    "AlertStopped" -> CompletableFromAction(DeferredAction(agent, 4))
                    "AlertStarted" -> CompletableFromAction(AlertRunnable(agent, 1))
                    "AlertAssetRequired" -> {
                        val assets = agent.receivedAssets
                        val filter = AssetRequestFilter(info, 5)
                        Objects.requireNonNull(assets)
                        // waits at most 30 seconds for the first matching asset
                        val assetObservable = assets.filter(filter).take(1L).timeout(30L, TimeUnit.SECONDS)
                        // onErrorReturn turns a timeout or any other upstream error into a value
                        // from MapFunction, so the wait still completes and the send-complete
                        // action can still run.
                        val mapped = assetObservable.onErrorReturn(MapFunction.INSTANCE)
                        val waitAsset: Completable = mapped.ignoreElements().doOnSubscribe(ActionConsumer2(info, 6))
                        // doFinally runs the DeferredTask whether the wait completes or is
                        // disposed.
                        waitAsset.doFinally(DeferredTask(info, agent, 1))
                    }
                    else -> CompletableEmpty.INSTANCE
                }

                // andThen subscribes to the completion action only after the chosen completable
                // completes. An error from that completable skips the action.
                completable.andThen(CompletableFromAction(SendEventCompleteAction(agent, 6)))
            }
            2 -> SingleFromCallable(AlertTaskCallable(t as OnTimeAlertEvent, agent, 1))
            else -> {
                val message = t as DirectiveMessage
                Logger.INSTANCE.info("NuguAlertAgent", "[deliveryAssets] received ($message)", null)
                val single = SingleFromCallable(CallType(message))
                val delivered = single.flatMap(AlertDeliveryFunction(agent, message, 0))
                // Errors from the call or from delivery are replaced by the Single that
                // ResultFunction returns, and DispatchConsumer then runs on whatever value that
                // Single succeeds with.
                val mapped = delivered.onErrorResumeNext(ResultFunction.INSTANCE)
                mapped.doOnSuccess(DispatchConsumer(message, agent, 2))
            }
        }
}
