/*
 * Holds four untyped arguments and, depending on id, does one of two things. It either hands an
 * on-time alert event to the agent's delivery path, or builds a deferred Single that stores an
 * alert payload as database entities. The meaning of first to fourth depends on id, so callers
 * must pass them in the order each branch casts them. In the else branch nothing touches the
 * database until the returned Single is subscribed.
 */
package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import alert.ontime.OnTimeAlertEvent
import app.alert.AlertCompletionTask
import app.alert.payload.Optional
import app.functional.ThrowingFunction
import alert.register.AlertRepositoryImpl
import io.reactivex.rxjava3.core.Single
import com.skt.aidev.nugu.connect.ActionConsumer3
import java.net.URISyntaxException
import org.json.JSONException
import io.reactivex.rxjava3.core.Observable

class AlertSaveFunction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val id: Int
) : ThrowingFunction<Any?, Any?> {

    @Throws(URISyntaxException::class, JSONException::class)
    override fun apply(o: Any?): Any? {
        return when (id) {
            0 -> {
                val agent = first as NuguAlertAgent
                val event = second as OnTimeAlertEvent?
                val payload = third as Optional<*>
                val observable = fourth as Observable<*>
                @Suppress("UNCHECKED_CAST")
                agent.deliverAlert(event!!, payload as Optional<AlertDeliveryPayload>, observable as Observable<List<OnTimeAlertEvent>>, true)
            }
            else -> {
                val repository = first as AlertRepositoryImpl
                val alertPayload = second as AlertPayload
                val scheduledTime = third as Map<*, *>
                val dialogId = fourth as String
                val currentTimeMillis = System.currentTimeMillis()
                @Suppress("UNCHECKED_CAST")
                val entities = repository.toAlertEntity(alertPayload, scheduledTime as Map<Asset, Long>, dialogId, currentTimeMillis, currentTimeMillis)
                val entity: AlertEntity = entities.alert
                val assets: List<AssetEntity> = entities.assetList
                // The alert entity and its asset entities go into one insert step, which runs
                // before the failure report (kind 2) and the success log (kind 6).
                val insert = Single.fromCallable<Any>(AlertDbCallable(repository, entity, assets, 3))
                val onSuccess = insert.doOnError(AlertEventConsumer(repository, entity, 2))
                val mapped = onSuccess.doOnSuccess(ActionConsumer3(alertPayload, 6))
                // The completion task runs when the subscriber disposes before the Single
                // finishes.
                val completion = AlertCompletionTask(repository, entity, 3)
                // subscribeOn moves the insert and its callbacks onto the repository's work
                // scheduler. The resulting Single is the return value of this branch.
                mapped.doOnDispose(completion).subscribeOn(repository.workScheduler)
            }
        }
    }
}
