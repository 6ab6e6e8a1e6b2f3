/*
 * Implements one Callable whose work is chosen by kind, each branch casting first and second to
 * the types it needs. Kind 0 reads cached utterance JSON for a screen. Kind 1 pairs ignored
 * on-time alert events with their delivery payloads. Kind 2 sets a player's media source. Kinds 3
 * and 4 read from and write to the alert repository. Any other kind normalises alerts by type.
 */
package app.screen

import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension
import app.alert.NuguAlertPlayer
import alert.register.AlertRepositoryImpl
import alert.register.alertDao
import alert.register.assetDao
import alert.register.assetsOf
import alert.register.insert
import alert.register.snoozeDao
import alert.register.snoozeOf
import org.json.JSONObject
import java.net.URI
import java.util.concurrent.Callable

class CallableTask(val first: Any?, val second: Any?, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val manager = first as UtterancesManagerImpl
                val currentScreenId = second as ScreenId
                // Returns null when the map has no entry for the screen.
                manager.utterancesMap.get(currentScreenId)?.utterancesJsonString
            }
            1 -> {
                val ignoredAlertList = first as List<alert.ontime.OnTimeAlertEvent>
                val agent = second as NuguAlertAgent
                // The output keeps input order and size. An event whose token has no stored
                // directive is paired with Optional.EMPTY rather than dropped.
                ignoredAlertList.mapTo(
                    ArrayList<Pair<alert.ontime.OnTimeAlertEvent, Any?>>(
                        ignoredAlertList.size
                    )
                ) { event ->
                    val directiveMessage = agent.alertDelegate.findDirective(event.payload.token)
                    val payload = if (directiveMessage != null) {
                        val alertPayload =
                            AlertDeliveryPayload.fromJson(JSONObject(directiveMessage.payload)).apply {
                                messageId = directiveMessage.header.messageId
                                referrerDialogRequestId = app.form.HeaderUtils.getReferrerDialogRequestId(
                                    directiveMessage.header
                                )
                            }
                        app.alert.payload.Optional.of(alertPayload)
                    } else {
                        app.alert.payload.Optional.EMPTY
                    }
                    return@mapTo Pair(
                        event,
                        payload
                    )
                }
            }

            2 -> {
                val player = first as NuguAlertPlayer
                val uri = second as URI
                // The id from setSource is stored on the player before it is returned, so
                // player.sourceId always equals the result.
                val sourceId = player.mediaPlayer.setSource(uri, null).also {
                    player.sourceId = it
                }
                sourceId
            }

            3 -> {
                val repository = first as AlertRepositoryImpl
                val token = second as String
                val alert = repository.alertDao.findByToken(token)
                // An unknown token yields an empty Optional, not null.
                app.alert.payload.Optional.ofNullable(if (alert != null) repository.mapToAlert(alert) else null)
            }

            4 -> {
                val repository = first as AlertRepositoryImpl
                val alarmAndAssetsAndSnooze = second as alert.scheduler.AlertWithAssetsAndSnooze
                // Assets are inserted before snooze data. True is returned only after both inserts
                // return, and an exception from either DAO leaves call.
                repository.assetDao.insert(repository.assetsOf(alarmAndAssetsAndSnooze))
                repository.snoozeDao.insert(repository.snoozeOf(alarmAndAssetsAndSnooze))
                true
            }

            else -> {
                val holder = first as app.alert.sync2.AlarmListHolder
                val alerts = second as List<AlertPayloadExtension>
                // Each type is normalised with its own option. The result lists timers, action
                // timers, sleep timers and then alarms, and alerts of any other type are left out.
                val normalizedTimerList =
                    holder.normalize(alerts.filter { it.alertPayload.alertType == Type.TIMER }, holder.timerOption)
                val normalizedActionTimerList =
                    holder.normalize(alerts.filter { it.alertPayload.alertType == Type.ACTION }, holder.actionOption)
                val normalizedSleepTimerList =
                    holder.normalize(alerts.filter { it.alertPayload.alertType == Type.SLEEP }, holder.sleepOption)
                val normalizedAlarmList =
                    holder.normalize(alerts.filter { it.alertPayload.alertType == Type.ALARM }, holder.alarmOption)
                val ret = arrayListOf<AlertPayloadExtension>()
                ret.addAll(normalizedTimerList)
                ret.addAll(normalizedActionTimerList)
                ret.addAll(normalizedSleepTimerList)
                ret.addAll(normalizedAlarmList)
                return ret
            }
        }
    }
}
