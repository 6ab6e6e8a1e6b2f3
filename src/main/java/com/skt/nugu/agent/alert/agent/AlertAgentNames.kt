package com.skt.nugu.agent.alert.agent

import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/*
 * Names NuguAlertAgent's stream set-up calls, each standing for the agent dispatcher or handler
 * that holds that body (the kinds line up one to one). The steps handed to Rx operators that map to
 * a source are typed as such (AnySource).
 */
fun AlertTaskMapper(agent: NuguAlertAgent, kind: Int): Function<Any, AnySource> = AlertAgentFunction(agent, kind).asSource()
fun AlertEventMapper(agent: NuguAlertAgent, kind: Int): Function<Any, AnySource> = AlertAttachmentMapper(agent, kind).asSource()
fun AlertSourceMapper(agent: NuguAlertAgent, kind: Int): Function<Any, AnySource> = AlertStreamMapper(agent, kind).asSource()
fun AlertFlowMapper(agent: NuguAlertAgent, kind: Int): Function<Any, AnySource> = AlertResultMapper(agent, kind).asSource()
fun AlertStepMapper(agent: NuguAlertAgent, kind: Int): Function<Any, AnySource> = AlertTokenMapper(agent, kind).asSource()

@Suppress("UNCHECKED_CAST")
fun AgentReadyMapper(agent: NuguAlertAgent): Function<Any, AnySource> =
    Function<Any, Any> { AlertStateChangeHandler(agent).invoke(it as Pair<alert.ontime.OnTimeAlertEvent, app.alert.PlaybackStatus>) }.asSource()

typealias OnTimeAlertHandler = AlarmTokenUpdater
typealias AlarmBehaviorHandler = ScheduleCacheUpdater
typealias ConnectionEventHandler = ConnectionStatusHandler
typealias AudioEventHandler = PlaybackStateLambda
typealias DirectiveEventHandler = ProgressReportLambda
typealias AudioPlayerStartHandler = AcquireAlertFocusAction
typealias FocusHandleHandler = FocusReleaseLambda
typealias AlertPayloadExtractor = SameTypeFilter
typealias DeleteAlertsErrorHandler = DeleteAlertsFailure
typealias DeleteAlertsSuccessHandler = DeleteAlertsSuccess
typealias ChainCallable = AlertCallable

/** The delivery's attachment copy: AlertCallable kind 0, which yields the last sequence number. */
@Suppress("UNCHECKED_CAST")
fun DeliveryCallable(agent: NuguAlertAgent, message: com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage,
                     readSize: kotlin.jvm.internal.Ref.IntRef, buffer: ByteArray, kind: Int) =
    AlertCallable(agent, message, readSize, buffer, kind) as java.util.concurrent.Callable<Int>

/**
 * The delivery's saved assets as one result, under the name the delivery step wraps them in (RxJava's
 * one-source Single of an Observable, its count): the delivery ends once every asset is saved.
 */
fun <T : Any> ObservableWrapper(source: io.reactivex.rxjava3.core.Observable<T>): io.reactivex.rxjava3.core.Single<Long> = source.count()

/** The event-send bookkeeping before an event goes out: NuguAlertTask kind 0. */
typealias SendEventTask = NuguAlertTask

/** The asset request of an on-time alert: AlertRequestCallable kind 0. */
typealias OnTimeAlertCallable = AlertRequestCallable

/** The AlertIgnored events of the ignored alerts: AlertTask kind 0. */
typealias AlertListTask = AlertTask

/** The step after the send bookkeeping: AlertAgentFunction kind 4. */
fun SendEventMapper(agent: NuguAlertAgent, kind: Int): Function<Any, AnySource> = AlertAgentFunction(agent, kind).asSource()

/** The play-state step of an alert that is not INTERNAL: AlertStateCallable kind 0. */
typealias SearchViewModel = AlertStateCallable

/** The alarm sync's merge of the server backup with the alarms given at start: AlertTask kind 3. */
@Suppress("UNCHECKED_CAST")
fun l_2(backupList: List<*>, initialList: List<*>?): AlertTask =
    AlertTask(backupList, initialList as List<com.skt.nugu.agent.alert.agent.payload.AlertPayload>?)

/** The update of a stored alarm and its assets, in one transaction: AlertStateCallable's second kind. */
typealias AlertSaveCallable = AlertStateCallable

/** The snooze-insert failure report (the alarm's rows failed to be stored): AlertEventConsumer kind 1. */
typealias AlertMapper = AlertEventConsumer

/** Ends the call of [transactionId] for [reason], under the name the alert task's end-call kind uses. */
fun app.call2.NuguCallClient.endSession(reason: app.call2.CallEndReason, transactionId: String?) =
    endCall(reason, transactionId)

/** The send of an event request (context first, then the event): RequestSubscriber. */
fun RequestOnSubscribe(agent: NuguAlertAgent, request: NuguAlertAgent.Request) =
    RequestSubscriber(agent, request as NuguAlertAgent.SendEventRequest)

/** A failed event send (an asset request's token leaves pendingAlerts): AlertEventConsumer kind 0. */
typealias RequestErrorHandler = AlertEventConsumer
