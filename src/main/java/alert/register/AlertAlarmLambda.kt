package alert.register

import alert.ontime.OnTimeNormalAlert
import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import io.reactivex.rxjava3.functions.Function

/**
 * The repository's steps over found alarms; kind picks the body:
 * - 0: (alarms found for a wake-up time, that time) becomes one OnTimeNormalAlert per alarm,
 *   invoking the assets due at that time;
 * - 1: an alarm to remove becomes a Single of (its token, whether it was removed);
 * - 2: alarms become (payload, asset to wake-up time).
 * The result type is left open (Nothing) so that the step takes the type its caller expects.
 */
@Suppress("UNCHECKED_CAST")
fun AlertAlarmLambda(repository: AlertRepositoryImpl, kind: Int): Function<Any?, Nothing> =
    Function<Any?, Any?> { input ->
        when (kind) {
            0 -> {
                val (alarms, wakeupTime) = input as Pair<List<AlertWithAssets>, Long>
                alarms.map { alarm ->
                    OnTimeNormalAlert(
                        repository.toAlertPayloadWithAssets(alarm),
                        alarm.assetList.filter { it.wakeupTime == wakeupTime }.map { repository.toAsset(it) },
                        alarm.alert.referrerDialogRequestId,
                        wakeupTime
                    )
                }
            }
            1 -> {
                val token = (input as AlertWithAssetsAndSnooze).alert.token
                repository.remove(token).map { removed -> Pair(token, removed) }
            }
            else -> (input as List<AlertWithAssets>).map { alarm ->
                Pair(
                    repository.toAlertPayloadWithAssets(alarm),
                    alarm.assetList.associate { repository.toAsset(it) to it.wakeupTime }
                )
            }
        }
    } as Function<Any?, Nothing>
