/*
 * Stores and reloads alert directives and their attachment chunks through one SafeAlertDao built
 * from the given database. The methods that return Rx types build their work on a Scheduler that
 * wraps the supplied executor. getDirective, setPriority and isAttachmentConsumed call the DAO
 * directly on the caller's thread. Chunks saved by isAttachmentConsumed are read back one at a
 * time by AttachmentEmitter, which rebuilds each Header in the same field order that getDirective
 * uses.
 */
package app.alert.database

import wg.R
import wg.o
import wg.t
import app.alert.payload.Optional
import app.alarm.SwitchMapper
import app.dispatch2.ResultMapper
import app.globalkey.ActionConsumer
import app.logging.Logger
import alert.scheduler.SafeAlertDao
import com.skt.nugu.agent.alert.agent.AlertDbCallable
import com.skt.nugu.agent.alert.agent.NuguAlertTask
import com.skt.nugu.agent.alert.scheduler.database.AlertDatabase
import com.skt.nugu.agent.alert.scheduler.database.AttachmentEntity
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.Header
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import app.util4.LoggerProxy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.schedulers.Schedulers

class DatabaseDirectiveRepository(database: AlertDatabase, executor: Executor) : AttachmentDirectiveRouter{

    val alertDao: SafeAlertDao = SafeAlertDao(
        database
    )
    val scheduler: Scheduler = Schedulers.from(executor)
    /**
     * Scratch buffer shared by every isAttachmentConsumed call. It only grows, and its size is
     * that of the largest chunk seen so far.
     */
    var content = ByteArray(0)

    override fun getAttachment(messageId: String): Observable<AttachmentMessage> {
        val lastSeq = Ref.IntRef()
        // The first DAO query is made with -1. The single emitter keeps this Ref, so the value
        // persists across subscriptions to the returned Observable.
        lastSeq.element = -1

        return ObservableCreate(
            AttachmentEmitter(
                this,
                messageId,
                lastSeq
            )
        ).R(
            scheduler
        )
    }

    override fun getDirectiveStream(alertToken: String): Single<Optional<DirectiveMessage>> {
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable(
            NuguAlertTask(
                this,
                alertToken,
                2
            ) as Callable<Optional<DirectiveMessage>>
        ).t(scheduler)
            .o(ResultMapper.EMPTY_ON_ERROR)
    }

    override fun isAttachmentConsumed(attachmentMessage: AttachmentMessage): Boolean {
        // The get below advances the chunk's ByteBuffer position by size, so after this call the
        // message content has no bytes remaining.
        val size = attachmentMessage.content.remaining()
        // Reuse the buffer, growing it only when the chunk does not fit
        if (content.size < size) {
            content = ByteArray(size)
        }
        attachmentMessage.content.get(content, 0, size)
        // Example: with a 100-byte buffer and a 40-byte chunk, the bytes land in positions 0 to 39
        // and copyOf(40) gives the entity a fresh 40-byte array. When the sizes match, the buffer
        // itself is passed.
        val compact = if (content.size != size) content.copyOf(size) else content

        val entity = AttachmentEntity(
            compact,
            attachmentMessage.isEnd,
            attachmentMessage.parentMessageId,
            attachmentMessage.seq
        )

        LoggerProxy.delegate
            ?.info("DatabaseDirectiveRepository", "[saveAttachment] attachment save ($attachmentMessage)", null)

        // Returns true only when insertAttachment returns a positive value.
        return alertDao
            .insertAttachment(entity) > 0
    }

    override fun acceptDirective(directive: DirectiveMessage, alertToken: String): Single<Boolean> {
        // Errors are mapped by SwitchMapper.FALSE_ON_ERROR after the work runs on scheduler.
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable(
            AlertDbCallable(
                directive,
                this,
                alertToken,
                1
            ) as Callable<Boolean>
        ).t(scheduler)
            .onErrorReturn(SwitchMapper.FALSE_ON_ERROR as Function<Throwable, Boolean>)
    }

    override fun getDirective(alertToken: String): DirectiveMessage? {
        // Runs on the calling thread, unlike the Single-returning methods.
        val delivery = alertDao
            .findDirective(alertToken)
        if (delivery == null) {
            Logger.shared.d("DatabaseDirectiveRepository", "[loadDelivery] failed to find delivery with $alertToken", null)
            return null
        }

        return DirectiveMessage(
            Header(
                delivery.dialogRequestId,
                delivery.messageId,
                delivery.name,
                delivery.namespace,
                delivery.version,
                delivery.referrerDialogRequestId
            ),
            delivery.payload
        )
    }

    override fun setPriority(messageId: String, priority: Int) {
        alertDao.updateAlertStatus(
            messageId,
            priority,
            true
        )
    }

    override fun getRetryCount(alertToken: String): Single<Int> {
        // Returns the Single from deleteDirective for the token, and ActionConsumer(alertToken, 4)
        // runs on its success value.
        return alertDao
            .deleteDirective(alertToken)
            .t(scheduler)
            .doOnSuccess(
                ActionConsumer(
                    alertToken,
                    4
                )
            )
    }

}
