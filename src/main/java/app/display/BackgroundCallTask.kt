/*
 * Runs one of four unrelated jobs chosen by kind, and casts data and extra to whatever that job
 * expects. Kind 0 parses a JSON string into a SearchList with the fragment's gson. Kind 1 pushes
 * alarm tokens and converted alarms to a scheduler. Kind 2 schedules an alarm after setting the
 * wakeup time. Any other kind stores a call payload on an agent. Callers must pair kind with
 * matching arguments, or call fails with a ClassCastException.
 */
package app.display

import search.SearchFragment
import app.alarm.AlarmAndAssets
import app.alarm.AlarmQuery
import app.alert.AlertScheduler
import app.schedule.ScheduleException
import app.util4.LoggerProxy
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import java.util.concurrent.Callable

class BackgroundCallTask(
    private val data: Any?,
    private val extra: Any?,
    private val kind: Int
) : Callable<Any?> {

    @Throws(ScheduleException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                return with(data as SearchFragment) {
                    gson.fromJson(extra as String, SearchList::class.java)
                }
            }
            1 -> {
                with(data as AlertScheduler) {
                    with(extra as List<AlarmQuery>) {
                        // The store gets every query's alarm token before the observer hears of
                        // the changed alarms, and both lists keep the order of extra.
                        alarmStore.updateTokens(
                            map {
                                it.alarm.token
                            }
                        )
                        alarmObserver.onAlarmsChanged(map { toAlarm(it) })
                    }
                }
                return Unit
            }
            2 -> {
                val alarmAndAssets = data as AlarmAndAssets
                val scheduler = extra as AlertScheduler
                val wakeupTimes = LinkedHashSet<Any?>()
                // Only the first asset sets the wakeup time, and an empty asset list throws before
                // anything is scheduled.
                val entity = alarmAndAssets.assets.firstOrNull()
                    ?: throw RuntimeException("Asset list is empty")
                scheduler.wakeupManager.setWakeupTime(entity.wakeupTime)
                LoggerProxy.delegate?.info("NuguAlertScheduler", "[registerAlarm] $entity", null)
                wakeupTimes.add(entity.wakeupTime)
                return scheduler.scheduleAlarm(alarmAndAssets)
            }
            else -> {
                val agent = data as NuguCallAgent
                val payload = extra as NuguCallPayload
                agent.payload = payload
                return payload
            }
        }
    }

}
