/*
 * Adapts one RxJava function object to several alert and utterance-cache steps. The constructor
 * captures two context values and a kind code. apply casts first, second and the incoming value to
 * the types that kind expects, then returns a plain Pair, an Observable or a Single. Kinds 1 to 6
 * each have their own branch, and any other kind falls through to an asset lookup for a repository
 * and token. A kind paired with the wrong argument types fails with ClassCastException at the
 * first mismatched cast.
 */
package app.alert4

import app.alert.AlarmCountLimitFunction
import app.alert.AlertRepeatFilter
import app.alert.NuguAlertDelegate
import app.alert.PairMapper
import app.alert.PlaybackStatus
import app.alert.payload.DateFormats
import app.alarm.DelegateFunction
import app.dispatch2.DispatchFunction
import app.dispatch2.LambdaDispatcher
import app.logging.Logger
import app.screen.UtterancesManagerImpl
import app.util4.Uuid
import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssets
import alert.ontime.OnTimeAlertEvent
import utterance.cache.UtterancesEntity
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.AssetTaskCallable
import com.skt.nugu.agent.alert.agent.SearchViewModel
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.aidev.habilisclient.common.model.setting.BtvNudgedUtteranceGuideList
import com.skt.aidev.habilisclient.common.model.setting.ResponseBtvNudgedUtteranceGuide
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.single.SingleJust

class DispatchCallback(val first: Any, val second: Any, val kind: Int) : Function<Any, Any>, x2.b_2.a_2<Any?> {
    override fun apply(o1: Any): Any {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val args1 = first as (ResponseBtvNudgedUtteranceGuide) -> Iterable<BtvNudgedUtteranceGuideList>
                val utterancesManager = second as UtterancesManagerImpl
                val args = o1 as ResponseBtvNudgedUtteranceGuide
                val utterancesEntities = args1(args).map {
                    UtterancesEntity(
                        it.screenId,
                        utterancesManager.gson.toJson(it.utteranceList),
                        System.currentTimeMillis()
                    )
                }
                // retryDuration is read as seconds, so a value of 30 yields 30000 ms, which is
                // returned paired with the entities.
                val dwell = TimeUnit.SECONDS.toMillis(args.retryDuration)
                return Pair(utterancesEntities, dwell)
            }
            2 -> {
                val args = first as NuguAlertAgent
                val extensionPoint = second as Observable<*>
                val otaPing = o1 as Pair<*, *>
                val onTimeAlert = otaPing.first as OnTimeAlertEvent
                val state = otaPing.second as PlaybackStatus
                Logger.instance.debug(
                    "NuguAlertAgent",
                    "[observeAlarmPlayState] state $state, onTimeAlert: $onTimeAlert",
                    null
                )
                // INTERNAL alerts pass straight through as the same pair. Every other type is
                // evaluated lazily, on subscription, by a callable built from the event, the
                // state, the agent and the extension Observable.
                return if (onTimeAlert.payload.alertType == Type.INTERNAL) {
                    ObservableJust(Pair(onTimeAlert, state))
                } else {
                    val mapFunc = SearchViewModel(onTimeAlert, state, args, extensionPoint, 0)
                    ObservableFromCallable(mapFunc)
                }
            }
            3 -> {
                val args = first as NuguAlertAgent
                val id = second as AlertPayload
                val jobtypes = o1 as Pair<*, *>
                // The delay is one minute plus the pair's second element, taken as milliseconds,
                // so a second of 300000 gives 360000. A freshly generated UUID string is passed
                // with the payload.
                val postponeDuration = (jobtypes.second as Number).toLong()
                val postponed = args.alertDelegate.postponeAlert(
                    id,
                    Uuid.factory.generate().toString(),
                    TimeUnit.MINUTES.toMillis(1L) + postponeDuration
                )
                // Errors from the postponement are handed to LambdaDispatcher.handlerTwentyOne
                // instead of terminating the stream.
                return postponed.onErrorResumeNext(LambdaDispatcher.handlerTwentyOne)
            }
            4 -> {
                val nuguAlertAgent = first as NuguAlertAgent
                val alertEvent = second as OnTimeAlertEvent
                val unAcceptedOtaPing = o1 as Throwable
                return NuguAlertAgent.handleStreamError(nuguAlertAgent, alertEvent, unAcceptedOtaPing)
            }
            5 -> {
                val one = (first as AlertPayload)
                val two = (second as NuguAlertDelegate)
                val title = (o1 as Pair<*, *>)
                val caid = (title.first as Number).toLong()
                val operator = (title.second as Number).toLong()
                // The pair is read as two longs, and the second also serves as a timestamp. The
                // payload's alert type decides which Single produces the result.
                val matcher = when (one.alertType) {
                    Type.ALARM -> {
                        val cname = Pair(caid, operator)
                        // For alarms, scheduled alerts registered under the same hour-minute token
                        // as the timestamp go through a repeat filter, a mapping step, a delegate
                        // step and then a count-limit step.
                        two.alertScheduler.getAlertsForToken(DateFormats.hourMinuteFormat.format(Date(operator))).map(
                            AlertRepeatFilter(one, two, operator)
                        ).let {
                            it.map(DispatchFunction.functionTwelve)
                        }.let {
                            it.flatMap(DelegateFunction(cname, two, one, 2))
                        }.let {
                            it.flatMap(AlarmCountLimitFunction(two, one, caid, operator))
                        }
                    }
                    // Action and internal alerts skip any scheduler lookup and echo the pair
                    // unchanged.
                    Type.ACTION, Type.INTERNAL -> SingleJust(Pair(caid, operator))
                    else -> two.alertScheduler.getAlertsOfType(one.alertType).flatMap(
                        PairMapper(caid, operator)
                    )
                }
                return matcher
            }
            6 -> {
                val thisAlertPayload = first as AlertPayload
                val alertRepository = second as AlertRepositoryImpl
                val alertWithAssets = o1 as AlertWithAssets
                // Only an active payload is written back through replaceAlert. An inactive one is
                // returned as is, without touching the repository.
                return if (thisAlertPayload.activation) alertRepository.replaceAlert(
                    alertWithAssets
                )
                else SingleJust(thisAlertPayload)
            }
        }
        // This is reached for every kind outside 1 to 6, including 0 and negatives, so first must
        // then be the repository and second the token.
        val repository = first as AlertRepositoryImpl
        val token = second as String
        // fromCallable defers the asset task until subscription, and its result is then mapped by
        // DispatchFunction.functionFourteen.
        return Single.fromCallable(AssetTaskCallable(repository, token, 2)).map(
            DispatchFunction.functionFourteen
        )
    }

    /**
     * The `kind` value is ignored here, so `first` must always be the uploader (v2.m_2).
     */
    override fun execute(): Any? {
        return (first as v2.m_2).c.D0(second as p2.p_2)
    }
}
