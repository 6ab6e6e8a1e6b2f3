/*
 * Gathers several unrelated alert, controller and keyword-detector tasks into one Callable type,
 * so any of them can go to the same executor. call checks the two negative form codes first. The
 * store form hands off to AlertDbCallable. Otherwise what 0 streams a directive's attachment to
 * the delegate, 1 publishes an alert, and any other value replaces one alarm's assets in the DAO.
 */
package com.skt.nugu.agent.alert.agent

import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssets
import android.util.Log
import app.alert.NuguAlertDelegate
import app.logging.Logger
import app.util4.LoggerProxy
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import control.Controller
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import wakeup.KeywordLogger
import kotlin.jvm.internal.Ref
import wakeup.TycheKeywordDetector

/**
 * Runs one of three tasks chosen by [what]. The four arguments are untyped and cast per task, so
 * each caller must pass them in the order that task's branch expects.
 *
 * The one-receiver form runs one of three other tasks chosen by its kind: receiver must match
 * kind: 0 needs a NuguAlertAgent, 1 a Controller, and anything else a TycheKeywordDetector. A
 * mismatch throws ClassCastException.
 */
class AlertCallable(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val what: Int
) : Callable<Any?> {
    /**
     * Only the one-receiver constructor sets this; in the other forms it stays Unit and is never
     * read.
     */
    private var receiver: Any = Unit
    /**
     * Used by both secondary forms: by callReceiver in one and passed to AlertDbCallable in the
     * other.
     */
    private var kind = 0

    constructor(receiver: Any, kind: Int) : this(null, null, null, null, RECEIVER_FORM) {
        this.receiver = receiver
        this.kind = kind
    }

    /**
     * The three-value form: the store task of [AlertDbCallable] of that kind (kind 2 inserts the
     * snooze of an alarm in one transaction).
     */
    constructor(first: Any, second: Any, third: Any, kind: Int) : this(first, second, third, null, STORE_FORM) {
        this.kind = kind
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        // The sentinel codes are tested before the when, because any negative what would otherwise
        // fall into its else branch.
        if (what == RECEIVER_FORM) {
            return callReceiver()
        }
        if (what == STORE_FORM) {
            // The three-value constructor takes non-null arguments, so the !! here cannot fail for
            // instances built through it.
            return AlertDbCallable(arg0!!, arg1!!, arg2!!, kind).call()
        }
        // [what] selects which of the bundled tasks this instance runs
        when (what) {
            0 -> {
                val self = arg0 as NuguAlertAgent
                val directive = arg1 as DirectiveMessage
                val seq = arg2 as Ref.IntRef
                val buffer = arg3 as ByteArray
                // With no reader the loop is skipped and the priority is just the starting
                // sequence minus one.
                val reader = self.attachmentManager.openReader(directive.header.messageId)
                if (reader != null) {
                    try {
                    var read: Int
                    // Reads until read returns 0 or less. ByteBuffer.wrap shares the array without
                    // copying, and the next read overwrites that array.
                    while (reader.read(buffer, 0, buffer.size).also { read = it } > 0) {
                        self.alertDelegate.hasAttachment(
                            AttachmentMessage(
                                ByteBuffer.wrap(buffer, 0, read),
                                directive.header,
                                false,
                                directive.header.messageId,
                                seq.element,
                                "none"
                            ).also {
                                Logger.i("NuguAlertAgent", "[saveAttachment] save attachment ($it)", null)
                            }
                        )
                        // seq is a shared Ref, so the caller also sees the next sequence number
                        // after this returns.
                        seq.element++
                    }
                    } finally {
                        reader.close()
                    }
                }
                // This is the last sequence number used. Starting at 0 with three chunks, seq ends
                // at 3 and the priority is 2; with no chunks it is -1.
                val priority = seq.element - 1
                self.alertDelegate.setPriority(directive.header.messageId, priority)
                return priority
            }
            1 -> {
                val delegate = arg0 as NuguAlertDelegate
                val alert = arg1 as AlertPayload
                val dialogId = arg2 as String
                val isAssetEnough = arg3 as Boolean?

                delegate.alertPublisher.onNext(
                    alert to dialogId
                )
                // The nullable flag is passed back unchanged as the result; it does not affect the
                // publish.
                return isAssetEnough
            }
            else -> {
                // entity only appears in the log line; alarm is the record that is deleted and
                // written.
                val entity = arg0 as AlertEntity
                val self = arg1 as AlertRepositoryImpl
                val alarm = arg2 as AlertEntity
                val assetList = arg3 as List<AssetEntity>
                Logger.d("NuguAlertScheduler", "[updateAlarmSingle] update alarm (${entity.id})", null)
                // Existing assets for the alarm's token are deleted before the update; the deleted
                // count is only logged.
                Logger.d(
                    "NuguAlertScheduler",
                    "[updateAlarmSingle] delete count is ${self.alarmDao.deleteAssets(alarm.token)}",
                    null
                )
                val affectedAlarmCount = self.alarmDao.updateAlert(alarm)
                // Zero updated rows means no stored alarm matched, and that is reported as an
                // exception.
                if (affectedAlarmCount <= 0) {
                    throw RuntimeException("failed to update alarm ${alarm.token}")
                }
                val insertedIds = self.alarmDao.insertAssets(assetList)
                // Throws when the DAO returns fewer or more ids than assets were given, after the
                // delete and update have already run.
                if (insertedIds.size != assetList.size) {
                    throw RuntimeException(
                        "failed to insert assets. Requested asset size is ${assetList.size}, but inserted size is ${insertedIds.size}"
                    )
                }

                // Copies the generated ids back by position, changing the entities in the caller's
                // list.
                for (i in assetList.indices) {
                    assetList[i].id = insertedIds[i]
                }
                return AlertWithAssets().also {
                    it.alert = alarm
                    it.assetList = assetList
                }
            }
        }
    }

    private fun callReceiver(): Any {
        // Kind 0 drops the cached context and marks it dirty, so the agent rebuilds it when it is
        // next needed.
        return when (kind) {
            0 -> {
                val agent = receiver as NuguAlertAgent
                agent.cachedContext = null
                agent.isContextCacheDirty = true
                Logger.instance.i("NuguAlertAgent", "[clearContextCache]", null)
                Unit
            }
            1 -> {
                val controller = receiver as Controller
                controller.component.execute()
                Unit
            }
            else -> {
                run {
                    val detector = receiver as TycheKeywordDetector
                    KeywordLogger.d("TycheKeywordDetector", "[executeStopDetect]")
                    // The result is true whenever a detector thread exists, even if it was already
                    // stopping, and false only when there is none.
                    val thread = detector.detectorThread
                    if (thread != null) {
                        KeywordLogger.d("TycheKeywordDetector", "[run::requestStop] isStopping: " + thread.isStopping)
                        // The isStopping flag makes repeated requests interrupt the thread only
                        // once.
                        if (!thread.isStopping) {
                            thread.isStopping = true
                            try {
                                thread.interrupt()
                            } catch (e: Throwable) {
                                Log.d("TycheKeywordDetector", "[requestStop] exception on interrupt()", e)
                            }
                        }
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Negative codes keep the forms apart from the task codes 0 and 1 that callers pass as what.
     */
    private companion object {
        /** [what] of the one-receiver form. */
        const val RECEIVER_FORM = -1

        /** [what] of the three-value form. */
        const val STORE_FORM = -2
    }
}
