package alert.register

import alert.ontime.OnTimeAlertConfirmed
import alert.scheduler.AlertWithAssets
import app.display.BackgroundCallTask
import app.logging.Logger
import bh.a_2.a_3
import ih.j0_2
import ih.m0_2
import jh.a0_2
import jh.n_2
import jh.o
import wg.v
import app.functional.g_2

private const val TAG = "NuguAlertScheduler"

class AlertDetailMapper(val scheduler: AlertRepositoryImpl, val kind: Int) :
    g_2<Any, Any> {
    override fun a_6(input: Any): Any {
        return when (kind) {
            0 -> {
                // The pair is (token, wakeup time). The time, not one stored with the alert,
                // becomes the time in OnTimeAlertConfirmed.
                val split = input as Pair<String, Long>
                Logger.i(TAG, "[observeAlertConfirmedOnTime] " + split.first, null)
                val alert = scheduler.alarmDao.getAlertWithAssetsByToken(split.first)
                if (alert != null) {
                    j0_2(
                        OnTimeAlertConfirmed(
                            scheduler.toAlertPayloadWithAssets(alert),
                            alert.assetList.map { asset -> scheduler.toAsset(asset) },
                            alert.alert.referrerDialogRequestId,
                            split.second
                        )
                    )
                } else {
                    // An unknown token yields m0_2.c rather than an error.
                    m0_2.c
                }
            }

            // Pairs the list itself with the result of BackgroundCallTask run on that same list,
            // as (t1, t2) in that order.
            1 -> {
                val list = (input as List<Any>)
                a0_2(
                    arrayOf<v<*>>(
                        o(list),
                        n_2(
                            BackgroundCallTask(scheduler, list, 1)
                        )
                    ),
                    a_3 { t1: Any, t2: Any ->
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
