package alert.register

import alert.ontime.OnTimeAssetRequired
import alert.ontime.OnTimeSnoozeAlert
import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import app.logging.Logger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * The repository's look-ups that turn stored rows into what its streams and queries hand on; kind
 * picks the body:
 * - 0: a fired snooze (token, wake-up time) becomes its snooze alert, or nothing when the alarm or
 *   its snooze is gone;
 * - 1: an asset-required time (token, wake-up time) becomes an OnTimeAssetRequired, or
 *   Observable.never() for an unknown token;
 * - 2: every alarm with its snooze becomes (alarm and snooze, asset to wake-up time, referrer id);
 * - 3: every alarm becomes (payload, its earliest wake-up time, null without assets).
 * The result type is left open (Nothing) so that the step takes the type its caller expects.
 */
@Suppress("UNCHECKED_CAST")
fun AlertLookupLambda(repository: AlertRepositoryImpl, kind: Int): Function<Any?, Nothing> =
    Function<Any?, Any?> { input ->
        when (kind) {
            0 -> {
                val (token, wakeupTime) = input as Pair<String, Long>
                Logger.i("NuguAlertScheduler", "[observeSnoozeOnTime] $token", null)
                val alarm = repository.alarmDao.getSnooze(token)
                if (alarm?.snooze != null) {
                    listOf(
                        OnTimeSnoozeAlert(
                            repository.toAlertPayload(alarm),
                            alarm.assetList.map { repository.toAsset(it) },
                            alarm.alert.referrerDialogRequestId,
                            wakeupTime
                        )
                    )
                } else {
                    emptyList()
                }
            }
            1 -> {
                val (token, wakeupTime) = input as Pair<String, Long>
                Logger.i("NuguAlertScheduler", "[observeAssetRequiredOnTime] $token", null)
                val alarm = repository.alarmDao.findByToken(token)
                if (alarm != null) {
                    Observable.just(
                        OnTimeAssetRequired(
                            repository.toAlertPayloadWithAssets(alarm),
                            alarm.assetList.map { repository.toAsset(it) },
                            alarm.alert.referrerDialogRequestId,
                            wakeupTime
                        )
                    )
                } else {
                    Observable.never()
                }
            }
            2 -> (input as List<AlertWithAssetsAndSnooze>).map { alarm ->
                Triple(
                    repository.toSnoozeAlert(alarm),
                    alarm.assetList.associate { repository.toAsset(it) to it.wakeupTime },
                    alarm.alert.referrerDialogRequestId
                )
            }
            else -> (input as List<AlertWithAssets>).map { alarm ->
                Pair(
                    repository.toAlertPayloadWithAssets(alarm),
                    alarm.assetList.minOfOrNull { it.wakeupTime }
                )
            }
        }
    } as Function<Any?, Nothing>
