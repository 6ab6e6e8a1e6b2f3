/*
 * Carries out several storage and alert steps, with kind choosing what apply does and owner,
 * payload and extra cast to the types that kind needs. Kind 1 writes one event to SQLite: an
 * optional new transport context, the event row, its payload stored inline or split into ordered
 * event_payloads chunks, and one metadata row per entry. Kind 0 reads event rows back into a
 * caller-supplied list and rejoins chunked payloads in sequence_num order. The remaining kinds
 * pass alert removal or rescheduling to delegates, and subscribe completes when a speech detector
 * state is reached.
 */
package app.alarm

import wg.o
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.alert.NuguAlertDelegate
import app.alert.payload.DateFormats
import app.alert.sync2.AlarmListHolder
import app.barcode.AppException
import app.clientmanager.ClientManagerImpl
import app.clientmanager.WaitStateListener
import app.dispatch2.ActionDispatcher
import app.dispatch2.ResultMapper
import app.dispatch2.TaskCallback
import app.nugulog.NuguLogger
import app.speech2.SpeechDetector
import app.stb.devicesync.PreferenceRestoreTask
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * apply's parameter changes meaning with kind: a Cursor for kind 0, an SQLiteDatabase for kind 1,
 * and a Pair of longs for kind 4 and the default kind.
 */
class StepFunction(
    val owner: Any,
    val payload: Any?,
    val extra: Any,
    val kind: Int
) : w2.s_2.b_2<Any?, Any?>, CompletableOnSubscribe, app.functional.ThrowingFunction<Any?, Any?> {

    override fun subscribe(waiter: CompletableEmitter) {
        val manager = owner as ClientManagerImpl
        val task = payload as Function0<*>?
        val expectState = extra as SpeechDetector.DetectorState
        // The listener waits for the expected detector state and reports it to the emitter.
        val listener = WaitStateListener(expectState, waiter)
        manager.speechRecognizerAggregator?.setListener(listener)
        // Disposing the emitter runs PreferenceRestoreTask with this manager and listener.
        val disposable = Disposable.fromAction(PreferenceRestoreTask(manager, listener, 1))
        waiter.setDisposable(disposable)
        // The optional task runs only after the listener and disposable are in place, so a state
        // reached while it runs can still be seen.
        task?.invoke()
    }

    override fun apply(cursor: Any?): Any? {
        when (kind) {
            0 -> {
                val store = owner as w2.s_2
                val events = payload as MutableList<Any>
                val request = extra as p2.p_2
                val buffer = cursor as Cursor

                // Column layout: 0 event id, 1 to 3 values for f, e and g, 4 encoding name, 5
                // inline payload, 6 optional int, 7 inline flag.
                while (buffer.moveToNext()) {
                    val eventId = buffer.getLong(0)
                    // A nonzero column 7 means the payload bytes are held in the row itself, in
                    // column 5.
                    val isEncoded = buffer.getInt(7) != 0

                    val builder = p2.l_2.a().apply {
                        f(buffer.getString(1))
                        e(buffer.getLong(2))
                        g(buffer.getLong(3))

                        if (isEncoded) {
                            // If no encoding name is stored, w2.s_2.k is used instead.
                            val encoding = buffer.getString(4)?.let { m2.a_2(it) }
                                ?: w2.s_2.k
                            d(p2.k_2(encoding, buffer.getBlob(5)))
                        } else {
                            val encoding = buffer.getString(4)?.let { m2.a_2(it) }
                                ?: w2.s_2.k

                            // The payload is stored in chunks; read and join them in sequence order
                            val payloadCursor = store.X().query(
                                "event_payloads",
                                arrayOf("bytes"),
                                "event_id = ?",
                                arrayOf(eventId.toString()),
                                null,
                                null,
                                "sequence_num"
                            )
                            // The chunks are ordered by sequence_num, so joining them reproduces
                            // the byte order that kind 1 wrote.
                            val load = w2.s_2.r0(payloadCursor, ResultMapper.JOIN_PAYLOAD) as ByteArray
                            d(p2.k_2(encoding, load))
                        }

                        // When column 6 is SQL NULL, b keeps its default value.
                        if (!buffer.isNull(6)) {
                            (this as p2.h_2.b_2).b = buffer.getInt(6)
                        }
                    }.b()

                    // Every row is appended to the shared list with the same request, and the
                    // method returns null.
                    events += w2.b_2(eventId, request, builder)
                }
                return null
            }
            1 -> {
                val store = owner as w2.s_2
                val event = payload as p2.l_2
                val request = extra as p2.p_2
                val database = cursor as SQLiteDatabase

                // Database size is page_size × page_count. For example, 4096-byte pages × 2500
                // pages = 10,240,000 bytes. At or above the limit from store.i.e(), the event is
                // passed to j with CACHE_FULL and -1 is returned without writing anything.
                val pageCount = store.X().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = store.X().compileStatement("PRAGMA page_size").simpleQueryForLong()
                if ((pageSize * pageCount) >= store.i.e()) {
                    store.j(1, t2.c.a_2.CACHE_FULL, event.h())
                    return -1L
                }

                // An existing context id from d0 is reused. Otherwise a new transport_contexts row
                // is inserted and its row id is used.
                val contextId = store.d0(database, request) ?: run {
                    val values = ContentValues().apply {
                        put("backend_name", request.b())
                        put("priority", z2.a_2.a(request.d()))
                        put("next_request_ms", 0)

                        // Extras are stored only when present, Base64-encoded with flag 0, which
                        // is DEFAULT.
                        request.c()?.let { bytes1 ->
                            put("extras", Base64.encodeToString(bytes1, 0))
                        }
                    }
                    database.insert("transport_contexts", null, values)
                }

                val maxInlineBytes = store.i.d()
                val encoding = event.e()
                // Payloads up to the limit stay inline. With a limit of 100, a 100-byte payload is
                // inline and a 101-byte payload is chunked.
                val inline = encoding.b.size <= maxInlineBytes

                val eventRow = ContentValues().apply {
                    put("context_id", contextId)
                    put("transport_name", event.h())
                    put("timestamp_ms", event.f())
                    put("uptime_ms", event.i())
                    put("payload_encoding", encoding.a.a)
                    put("code", event.d())
                    put("num_attempts", 0)
                    put("inline", inline)

                    // A chunked event keeps an empty payload column; its bytes go to
                    // event_payloads instead.
                    put("payload", if (inline) encoding.b else ByteArray(0))
                }

                val eventId = database.insert("events", null, eventRow)

                // If the payload isn't inline, break up the byte sequence into chunks
                if (!inline) {
                    // With 250 bytes and a limit of 100, ceil gives 3 parts: bytes 0–100, 100–200
                    // and 200–250, numbered 1 to 3.
                    val numParts = ceil(encoding.b.size.toDouble() / maxInlineBytes).toInt()

                    for (i in 1..numParts) {
                        val partStart = (i - 1) * maxInlineBytes
                        val partEnd = min(i * maxInlineBytes, encoding.b.size)
                        val chunk = encoding.b.copyOfRange(partStart, partEnd)

                        val partRow = ContentValues().apply {
                            put("event_id", eventId)
                            put("sequence_num", i)
                            put("bytes", chunk)
                        }

                        database.insert("event_payloads", null, partRow)
                    }
                }

                // Each metadata entry becomes one event_metadata row keyed to the new event id.
                for ((key, value) in Collections.unmodifiableMap(event.c())) {
                    val metadataRow = ContentValues().apply {
                        put("event_id", eventId)
                        put("name", key)
                        put("value", value)
                    }
                    database.insert("event_metadata", null, metadataRow)
                }

                // The new events row id is returned to the caller.
                return eventId
            }
            3 -> {
                val agent = owner as NuguAlertAgent
                val alarmPayload = payload as AlertPayload
                val referrerDialogRequestId = extra as String
                return agent.alertDelegate.removeAlert(alarmPayload, referrerDialogRequestId)
            }
            4 -> {
                val delegate = owner as NuguAlertDelegate
                val alert = payload as AlertPayload
                val dialogId = extra as String
                val (alarmTime, currentTime) = cursor as Pair<Long, Long>
                // If the computed time is earlier than alarmTime, the step fails with AppException
                // code 1. For example, alarmTime 1000 and currentTime 900 give an error. Otherwise
                // every asset is mapped to currentTime and the alert is replaced.
                if (currentTime < alarmTime) {
                    val message = "[schedule] invalid schedule time (${DateFormats.formatIsoDate(currentTime)})"
                    return Single.error<AlertPayload>(AppException(message, 1))
                }
                else {
                    val message = "[schedule] calculated time is ${DateFormats.formatIsoDate(currentTime)}"
                    NuguLogger.logger.info("NuguAlertDelegate", message, null)
                    return delegate.alertScheduler.replaceAlert(
                        alert,
                        alert.assetWithDefault.associateWith { currentTime },
                        dialogId
                    )
                }
            }
            else -> {
                val extension = owner as AlertPayloadExtension
                val alarmList = payload as AlarmListHolder
                val isPermissionError = extra as Ref.BooleanRef
                val (lastCheckTime, aiTa) = cursor as Pair<Long, Long>
                // An alert whose lastCheckTime is newer than aiTa is treated as old and removed as
                // a copy with isEnabled set to false. The permission flag is handed to
                // TaskCallback 16 on this branch and to ActionDispatcher 21 on the other.
                return if (lastCheckTime > aiTa) {
                    NuguLogger.logger.info("NuguAlertSyncManager", "[sync] old alert. disable (${extension.alertPayload})", null)
                    alarmList.alertDelegate.removeAlert(extension.alertPayload.copy(isEnabled = false), extension.referrerDialogRequestId)
                        .o(TaskCallback(isPermissionError, 16))
                }
                else {
                    alarmList.alertDelegate.removeAlert(extension.alertPayload, extension.referrerDialogRequestId)
                        .o(ActionDispatcher(isPermissionError, 21))
                }
            }
        }
    }
}
