/*
 * Converts alert data into reactive results, with kind choosing one of three conversions for an
 * untyped input. Each caller must pass the input type its kind expects and cast the Any it gets
 * back. Kind 0 resolves a token/time pair to an observable of the confirmed alert. Kind 1 pairs a
 * list with a background computation over that list. Any other kind maps stored alerts to payloads
 * through scheduler.
 */
package alert.register

import alert.ontime.OnTimeAlertConfirmed
import alert.scheduler.AlertWithAssets
import app.display.BackgroundCallTask
import app.logging.Logger
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

private const val TAG = "NuguAlertScheduler"

class AlertDetailMapper(val scheduler: AlertRepositoryImpl, val kind: Int) :
    Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> {
                // The input is (token, wakeup time). The DAO lookup runs synchronously inside
                // apply, and a hit emits one OnTimeAlertConfirmed that carries the time unchanged,
                // a shape that suits flatMap.
                val split = input as Pair<String, Long>
                Logger.i(TAG, "[observeAlertConfirmedOnTime] " + split.first, null)
                val alert = scheduler.alarmDao.findByToken(split.first)
                if (alert != null) {
                    ObservableJust(
                        OnTimeAlertConfirmed(
                            scheduler.toAlertPayloadWithAssets(alert),
                            alert.assetList.map { asset -> scheduler.toAsset(asset) },
                            alert.alert.referrerDialogRequestId,
                            split.second
                        )
                    )
                } else {
                    // An unknown token yields Observable.never() rather than an error.
                    Observable.never<OnTimeAlertConfirmed>()
                }
            }

            1 -> {
                val list = (input as List<Any>)
                // Single.zip subscribes to both sources and emits Pair(list, result) once the
                // callable finishes. The callable runs only at subscription, and if it throws, the
                // zipped Single fails with that error.
                Single.zip(
                        Single.just(list),
                        Single.fromCallable(
                            BackgroundCallTask(scheduler, list, 1)
                        ),
                    BiFunction { t1: Any, t2: Any ->
                        Pair(
                            t1,
                            t2
                        )
                    }
                )
            }

            else -> (input as List<AlertWithAssets>).map(scheduler::toAlertPayloadWithAssets)
        }
    }
}
