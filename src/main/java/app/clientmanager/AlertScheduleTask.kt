/*
 * Holds four captured values for two unrelated deferred actions, picked by which constructor built
 * the instance. apply takes a stored alert, rebuilds its entities from the payload, schedule and
 * dialog id, keeps the stored id and creation time, and returns a save wrapped in a Single on the
 * repository's work scheduler. subscribe sends a text utterance to the dialog agent and reports
 * through the emitter, or fails at once when the manager is not initialized. Calling the method
 * that does not match the constructor fails on its first cast with a ClassCastException.
 */
package app.clientmanager

import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssetsAndSnooze
import app.beep.DeferredTask
import app.client.ClientManagerException
import app.debug.MappingFunction
import com.skt.aidev.nugu.connect.ActionConsumer2
import com.skt.nugu.agent.alert.agent.AlertSaveCallable
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import app.functional.ThrowingFunction
import app.functional.h

// Shared holder: the first constructor serves apply, the second serves subscribe
class AlertScheduleTask : ObservableOnSubscribe<Any?>, ThrowingFunction<Any?, Any?> {

    /**
     * Either the AlertRepositoryImpl or the ClientManagerImpl, depending on the constructor used.
     */
    val owner: Any
    /**
     * Either the AlertPayload or the dialog request id; secondary pairs with it as the schedule
     * map or the chips id.
     */
    val primary: Any?
    val secondary: Any?
    val text: String

    constructor(
        repository: AlertRepositoryImpl,
        alertPayload: AlertPayload,
        scheduledTime: Map<*, *>,
        dialogId: String
    ) {
        this.owner = repository
        this.primary = alertPayload
        this.secondary = scheduledTime
        this.text = dialogId
    }

    /**
     * Fills the fields in a different order from the first constructor; here text is the
     * utterance.
     */
    constructor(
        outer: ClientManagerImpl,
        utterance: String,
        dialogRequestId: String?,
        chipsUttredId: String?
    ) {
        this.owner = outer
        this.text = utterance
        this.primary = dialogRequestId
        this.secondary = chipsUttredId
    }

    override fun apply(value: Any?): Any? {
        val repository = owner as AlertRepositoryImpl
        val alertPayload = primary as AlertPayload
        val scheduledTime = secondary as Map<*, *>
        val dialogId = text
        // The incoming value must be the stored alert; its entity supplies the creation timestamp
        // and the id reused below.
        val saved = value as AlertWithAssetsAndSnooze
        val entity = saved.alertEntity
        val created = repository.createEntities(
            alertPayload,
            scheduledTime,
            dialogId,
            entity.createdTimestamp,
            System.currentTimeMillis()
        )
        val newEntity = created.alertEntity
        val assets = created.assets
        // Gives the rebuilt entity the stored entity's id, so the save refers to the same alert.
        newEntity.id = entity.id
        // The Single is cold, so nothing is saved until it is subscribed; subscribeOn then runs
        // the callable on the repository's work scheduler.
        val single = Single.fromCallable(AlertSaveCallable(repository, entity, newEntity, assets, 1))
            .doOnError(CallbackConsumer(repository, newEntity, 4))
            .doOnSuccess(ActionConsumer2(alertPayload, 8))
            .doOnDispose(DeferredTask(repository, newEntity, 3))
            .subscribeOn(repository.workScheduler)
        return single.h(MappingFunction(alertPayload, repository, 7))
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val outer = owner as ClientManagerImpl
        val utterance = text
        val dialogRequestId = primary as String?
        val chipsUttredId = secondary as String?
        if (!outer.initialized) {
            emitter.onError(ClientManagerException())
        } else {
            val callback = TextInputCallback(outer, emitter)
            // With no dialog agent the safe call skips the request, and this method emits nothing.
            outer.platform.dialogAgent?.requestTextInput(
                utterance,
                dialogRequestId,
                chipsUttredId,
                includeDialogAttribute = true,
                listener = callback
            )
        }
    }
}
