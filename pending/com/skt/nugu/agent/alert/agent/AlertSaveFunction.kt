package com.skt.nugu.agent.alert.agent

import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import alert.ontime.OnTimeAlertEvent
import app.alert.AlertCompletionTask
import app.alert.payload.Optional
import app.functional.ThrowingFunction
import alert.register.AlertRepositoryImpl
import app.rx.single.CallableSingle
import app.rx.single.SingleMapResult
import app.rx.single.SuccessActionSingle
import com.skt.aidev.nugu.connect.ActionConsumer3
import java.net.URISyntaxException
import org.json.JSONException

/**
 * Id 0 delivers an on-time alert; any other id stores a new alert together with its assets.
 */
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
                // The event may be null here.
                val event = second as OnTimeAlertEvent?
                val payload = third as Optional<*>
                val observable = fourth as wg.l_2<*>
                NuguAlertAgent.deliverAlert(agent, event, payload, observable, true)
            }
            else -> {
                val repository = first as AlertRepositoryImpl
                val alertPayload = second as AlertPayload
                val scheduledTime = third as Map<*, *>
                val dialogId = fourth as String
                // One timestamp fills both time arguments, so the two stored times are equal.
                val currentTimeMillis = System.currentTimeMillis()
                val entities = repository.createEntities(alertPayload, scheduledTime, dialogId, currentTimeMillis, currentTimeMillis)
                val entity: AlertEntity = entities.alert
                val assets: List<AssetEntity> = entities.assets
                // The alert entity and its asset entities go into one insert step, which runs
                // before the success action and the mapping.
                val insert = CallableSingle(AlertDbCallable(repository, entity, assets, 3))
                val onSuccess = SuccessActionSingle(insert, AlertEventConsumer(repository, entity, 2))
                val mapped = SingleMapResult(onSuccess, ActionConsumer3(alertPayload, 6))
                // The completion task receives the same entity that was inserted.
                val completion = AlertCompletionTask(repository, entity, 3)
                jh.f(mapped, completion).t(repository.workScheduler)
            }
        }
    }
}
