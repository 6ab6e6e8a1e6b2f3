/*
 * Implements one RxJava function whose body is chosen by kind, each branch casting the constructor
 * values and the input to its own types. Kind 0 turns a cursor of dropped-event rows into a
 * metrics result. Kind 1 builds a retrying Single from credential expiry. Any other kind checks a
 * new alert against existing duplicates. A value of the wrong type throws ClassCastException when
 * apply runs.
 */
package app.alarm

import wg.o
import android.database.Cursor
import timber.log.Timber
import app.logging.Logger
import app.util4.LoggerProxy
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import alarm.DuplicateAlertException
import app.alert.NuguAlertDelegate
import app.storage.TokenTimeUtils
import app.connection.Credentials
import java.util.Collections
import java.util.Objects
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import w2.a_2
import w2.e_2
import w2.s_2

// Shared function; [kind] selects which captured values and which body are used.
class DelegateFunction(val first: Any?, val second: Any?, val third: Any?, val kind: Int) :
    s_2.b_2<Any, Any>, Function<Any, Any> {
    override fun apply(o1: Any): Any {
        return when (kind) {
            0 -> {
                val eventStore = first as s_2
                val metricsMap = second as MutableMap<String, MutableList<t2.c>>
                val builder = third as t2.a_2.a_3
                val cursor = o1 as Cursor
                val unknownReason = t2.c.a_2.REASON_UNKNOWN
                // Each row gives a name in column 0, a reason code in column 1 and a long
                // timestamp in column 2, and rows are appended in cursor order.
                while (cursor.moveToNext()) {
                    val metricsName = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    val reason = when (reasonCode) {
                        0 -> unknownReason
                        1 -> t2.c.a_2.MESSAGE_TOO_OLD
                        2 -> t2.c.a_2.CACHE_FULL
                        3 -> t2.c.a_2.PAYLOAD_TOO_BIG
                        4 -> t2.c.a_2.MAX_RETRIES_REACHED
                        5 -> t2.c.a_2.INVALID_PAYLOD
                        6 -> t2.c.a_2.SERVER_ERROR
                        else -> {
                            Logger.withTag("SQLiteEventStore").warn(
                                "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonCode
                            )
                            unknownReason
                        }
                    }
                    val timestampMillis = cursor.getLong(2)
                    // The list is created on a name's first row, so the non-null assertion below
                    // holds, and later rows with that name join the same list.
                    if (!metricsMap.containsKey(metricsName)) {
                        metricsMap[metricsName] = arrayListOf()
                    }
                    metricsMap[metricsName]!!.add(
                        t2.c(
                            timestampMillis,
                            reason
                        )
                    )
                }
                // The map comes from the caller, so any entries it already held are emitted along
                // with the new ones.
                for ((key, value) in metricsMap) {
                    builder.b.add(
                        t2.d_2(key, Collections.unmodifiableList(value))
                    )
                }
                val nowMs = eventStore.g.a()
                val db = eventStore.X()
                // endTransaction runs in finally even if the query throws. The transaction is
                // marked successful only after the window is built.
                db.beginTransaction()
                builder.a = try {
                    val window = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf())
                        .use { c ->
                            c.moveToNext()
                            val lastUploadMs = c.getLong(0)
                            t2.f(lastUploadMs, nowMs)
                        }
                    db.setTransactionSuccessful()
                    window
                } finally {
                    db.endTransaction()
                }
                // Size is page count times page size; for example, 10 pages of 4096 bytes give
                // 40960.
                val dbFileSize =
                    eventStore.X().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStore.X()
                        .compileStatement("PRAGMA page_size").simpleQueryForLong()
                builder.c = t2.b_2(
                    t2.e_2(dbFileSize, (e_2.a as a_2).b)
                )
                builder.d = eventStore.j.get()
                t2.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d)
            }
            1 -> {
                val credentials = second as Credentials
                val isPossibleForcedTokenRefresh = third as () -> Boolean
                o1 as Long

                val expiresIn = credentials.expiresIn
                // The same LongRef goes to both the deferred source and the retry handler, so a
                // change either makes is seen by the other.
                val remainedTime = Ref.LongRef()
                remainedTime.element = expiresIn - TokenTimeUtils.refreshMargin(expiresIn)
                // For an expiresIn of 3600000 the raw interval is 3600, which is then clamped into
                // the TokenTimeUtils retry bounds.
                val retryInterval = (expiresIn * 0.001).toLong()
                    .coerceIn(TokenTimeUtils.MIN_RETRY_INTERVAL, TokenTimeUtils.MAX_RETRY_INTERVAL)
                Timber.d("remainedTime: ${remainedTime.element}, retryInterval: $retryInterval")
                Single.defer(q7.j_2(remainedTime, isPossibleForcedTokenRefresh))
                    .retryWhen(q7.f(remainedTime, retryInterval))
                    .o(t0.e_2.m)
            }
            else -> {
                val originalItem = first
                val self = second as NuguAlertDelegate
                val alert = third as AlertPayload
                val duplicateList = o1 as List<AlertPayload>
                if (duplicateList.isNotEmpty()) {
                    // A duplicate blocks the new alert when its priority is at least the new
                    // alert's. For a new priority of 2, duplicates of 1 and 3 fail on the 3, and
                    // the error names that duplicate's token.
                    val dupAlarm = duplicateList.find { self.priorityOf(alert) <= self.priorityOf(it) }
                    if (dupAlarm != null) {
                        return Single.error<Any?>(
                                DuplicateAlertException("Duplicated alarm (${dupAlarm.token})")
                        )
                    }
                    Logger.log.d(
                        "NuguAlertDelegate",
                        "[schedule] disable by priority ${duplicateList.mapTo(
                            ArrayList<String>(duplicateList.size),
                            { " ${it.token}" }
                        )}",
                        null
                    )
                    // Reaching here means every duplicate ranks lower. Each one passes through
                    // t0.d_2, the results are counted, and the count is mapped through t0.d0_2
                    // with the original item.
                    return Observable.fromIterable(duplicateList).flatMapSingle(
                                t0.d_2(
                                    self,
                                    12
                                )
                            ).count().flatMap(
                        t0.d0_2(originalItem, 18)
                    )
                }
                // With no duplicates, the original item is emitted unchanged, and a null item
                // fails here.
                Objects.requireNonNull(originalItem, "item is null")
                SingleJust(originalItem)
            }
        }
    }
}
