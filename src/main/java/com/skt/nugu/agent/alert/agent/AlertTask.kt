/*
 * When called, runs one of five alert jobs picked by id, casting first and second to what that job
 * needs. The jobs are: queue ignored alerts and send AlertIgnored events, push a playback event to
 * an alert player, look up a stored alert by token, merge sync backup data with initial values,
 * and set an audio source. Because the arguments are untyped, a mismatched id and argument pair
 * fails with ClassCastException inside call().
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Type
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension
import alert.ontime.OnTimeAlertEvent
import app.alert.AlertRecord
import app.alert.NuguAlertPlayer
import app.alert.payload.Optional
import app.audio3.AudioPlayer
import app.logging.Logger
import alert.register.AlertRepositoryImpl
import app.util4.Uuid
import java.net.URI
import java.util.concurrent.Callable
import org.json.JSONException
import app.util4.LoggerProxy

class AlertTask(
    private val first: Any?,
    private val second: Any?,
    private val id: Int
) : Callable<Any?> {

    /**
     * Puts the initial list in first and the backup list in second, matching how the sync branch
     * (id 3) reads them.
     */
    constructor(backupList: List<*>, initialList: List<AlertPayload>?) : this(initialList, backupList, 3)

    @Throws(JSONException::class)
    override fun call(): Any {
        return when (id) {
            0 -> {
                val agent = first as NuguAlertAgent
                val ignoredAlertList = second as List<Pair<OnTimeAlertEvent, *>>
                @Suppress("UNCHECKED_CAST")
                agent.alertDelegate.setDeliveryQueue(ignoredAlertList as List<Pair<OnTimeAlertEvent, Optional<AlertDeliveryPayload>>>)
                val removedInternalIgnoredAlertList =
                    ignoredAlertList.filter { it.first.payload.alertType != Type.INTERNAL }
                if (removedInternalIgnoredAlertList.isNotEmpty()) {
                    // one AlertIgnored event per play service
                    removedInternalIgnoredAlertList.map { it.first }
                        .groupBy { it.payload.playServiceId }
                        .forEach { (playServiceId, alerts) ->
                            val firstAlert = alerts.first()
                            val tokens = alerts.map { it.payload.token }
                            Logger.instance.i(
                                "NuguAlertAgent",
                                "[AlertIgnored] try send alert ignored event (${tokens.joinToString()})",
                                null
                            )
                            // Each event uses the scheduled time of its group's first alert. For
                            // example, tokens A and B under service p1 and C under p2 give two
                            // events, [A, B] and [C].
                            agent.sendEvent(
                                "AlertIgnored",
                                null,
                                NuguAlertAgent.AlertIgnoredEvent(
                                    playServiceId,
                                    firstAlert.payload.scheduledTime,
                                    alerts.map { it.payload.token }
                                ).toJsonObject().toString()
                            )
                        }
                } else {
                    Logger.instance.i(
                        "NuguAlertAgent",
                        "[AlertIgnored] removedInternalIgnoredAlertList is empty. do not send ignored event. just rescheduleOrDisableAlarm alert",
                        null
                    )
                }
                // The result lists every event in input order, internal ones included, whether or
                // not any event was sent.
                ignoredAlertList.map { it.first }
            }
            1 -> {
                val player = first as NuguAlertPlayer
                val event = second as Pair<*, *>
                player.audioEventPublisher.onNext(event as Pair<AlertPayload, AlertRecord>)
                // Returns Unit so that call() yields a non-null value for this id.
                Unit
            }
            2 -> {
                val repository = first as AlertRepositoryImpl
                val alertPayload = second as AlertPayload
                Optional.of(repository.alarmDao.findByToken(alertPayload.token))
            }
            3 -> {
                val backupList = second as List<*>
                val initialList = first as List<AlertPayload>?
                Logger.instance.i("NuguAlertSyncManager", "[sync] backup data size (${backupList.size})", null)
                // A null or empty initial list returns the backup list as is. Otherwise the result
                // is the backup items followed by one wrapped item per initial payload, each with
                // a fresh UUID, so a backup of 2 and 1 initial payload give 3 items.
                if (initialList == null || initialList.isEmpty()) {
                    backupList
                } else {
                    Logger.instance.i("NuguAlertSyncManager", "[sync] sync with initialize values", null)
                    initialList.forEach { Logger.instance.i("NuguAlertSyncManager", it.toString(), null) }
                    backupList + initialList.map {
                        AlertPayloadExtension(
                            it,
                            Uuid.generate().toString()
                        )
                    }
                }
            }
            else -> {
                val player = first as AudioPlayer
                val source = second as URI
                // The result of setSource is what call() returns for this id.
                player.setSource(source)
            }
        }
    }
}
