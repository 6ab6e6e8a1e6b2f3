package app.dispatch2

import android.content.Context
import android.database.Cursor
import android.os.Build
import androidx.sqlite.db.SupportSQLiteStatement
import android.util.Base64
import android.util.JsonReader

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.util.Consumer
import com.skt.aidev.nugustb.business.device.model.WakeUpType

import app.alert.payload.Optional
import migration.MigrationFailException
import retry.RetryHandler
import timber.log.Timber
import app.util4.LoggerProxy
import util.retryWithBackoff

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair
import kotlin.Triple
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableError

/**
 * Several small callbacks sharing one class; [kind] selects which one runs.
 */
class LambdaDispatcher(@JvmField val kind: Int) : w2.s_2.b_2<Any?, Any?>, androidx.arch.core.util.Function<Any?, Any?>, Consumer<Any?>,
    TrackSelector.InvalidationListener, u5.g_2.a_2<Any?>, z4.a_2.a_3<Any?>, Function<Any?, Any?>,
    BiPredicate<Any?, Any?>, BiConsumer<Any?, Any?> {

    /**
     * Runs the one-argument callback chosen by kind. Kinds with no branch here (4 to 7, 14, 22,
     * 27, 28) fall to the last branch, which expects a Throwable.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val database = obj as SupportSQLiteStatement
                return database.executeInsert()
            }
            1 -> {
                val cause = obj as Throwable
                throw x2.a_2("Timed out while trying to open db.", cause)
            }
            2 -> {
                val cursor = obj as Cursor
                // This advances the cursor. The result is true only while another row exists.
                return cursor.moveToNext()
            }
            3 -> {
                val cursor = obj as Cursor
                // Reads column 0 of the next row as a Long. It yields null instead of throwing
                // when no row is left.
                return if (!cursor.moveToNext()) {
                    null
                } else {
                    cursor.getLong(0)
                }
            }
            8 -> {
                val errors = obj as Observable<Throwable>
                val retried = errors.retryWithBackoff()
                return retried
            }
            9 -> {
                val th = obj as Throwable
                // The error is discarded, and every failure maps to the same value.
                return Observable.never<Any?>()
            }
            10 -> {
                val list = obj as List<Observable<*>>
                val all = Observable.fromIterable(list)
                return all
            }
            11 -> {
                val error = obj as Throwable
                // An empty varargs array means the message has no format arguments.
                val array = arrayOfNulls<Any?>(0)
                jj.a_2.d.f(error, "convertMigrationToken fail!!. It is MigrationFailException", *array)
                val message: String? = error.message
                val exception = MigrationFailException(message)
                // Only the message is carried into MigrationFailException. The original throwable
                // is not attached as its cause.
                return CompletableError(exception)
            }
            12 -> {
                val flowable = obj as Flowable<Any?>
                // A new counter is made on every call, so each retried stream keeps its own count.
                val atomicInteger = AtomicInteger()
                val apply = flowable.flatMap(RetryHandler(atomicInteger, flowable, 1))
                return apply
            }
            13 -> {
                val error = obj as Throwable
                // Any error is replaced by an empty optional rather than passed on.
                return Observable.just(Optional.EMPTY)
            }
            15 -> {
                val period = 3L
                val unit = TimeUnit.MINUTES
                return Observable.timer(period, unit)
            }
            16 -> {
                val flags = obj as Int

                // Tests the bit with value 2. For example, flags 6 gives true and flags 5 gives
                // false.
                return (flags and 2) == 2
            }
            17 -> {
                val optional = obj as Optional<*>
                // This throws ClassCastException if the held value is non-null and not an Int.
                return optional.get() as Int?
            }
            18 -> {
                // The input is ignored.
                return Observable.interval(0L, 1L, TimeUnit.SECONDS)
            }
            19 -> {
                val list = obj as List<*>
                return list
            }
            20 -> {
                val error = obj as Throwable
                // Any error maps to an empty string.
                return ""
            }
            21 -> {
                val error = obj as Throwable
                LoggerProxy.delegate?.debug("NuguAlertAgent", "[reschedule] failed to reschedule", error)
                // The failure is logged and turned into a false result instead of an error.
                return Single.just(false)
            }
            23 -> {
                // The delete path hands the zipped (alarms, removal result) pair: its alarms are flattened.
                val list = (if (obj is Pair<*, *>) obj.first else obj) as List<Observable<*>>
                val all = Observable.fromIterable(list)
                return all
            }
            24 -> {
                return java.lang.Boolean.TRUE
            }
            25 -> {
                return CompletableError(Throwable("Failed to play"))
            }
            26 -> {
                val triple = obj as Triple<*, *, *>
                // The third element is dropped.
                return triple.first to triple.second
            }
            else -> {
                val error = obj as Throwable
                // Fallback for every kind without its own branch: the error is logged and an empty
                // list is returned.
                LoggerProxy.delegate?.error("SafeAlertDao", "", error)
                return emptyList<Any?>()
            }
        }
    }

    /**
     * Two-argument predicate chosen by kind. Kind 14 compares wake-up values, and every other kind
     * decides retries.
     */
    override fun test(obj: Any?, obj2: Any?): Boolean {
        when (kind) {
            14 -> {
                val previous = obj as Optional<*>
                val current = obj2 as Optional<*>
                // Values are compared by enum name, so a match needs the optionals to hold
                // strings. An enum value stored directly never equals the name.
                val type = WakeUpType.RCU_KIDS
                // Passes only while neither value is the kids remote wake-up type.
                return !(previous.get() == type.name || current.get() == type.name)
            }
            else -> {
                val count = obj as Int?
                val error = obj2 as Throwable?
                // Retries stop once the tenth error has been counted.
                val retry = !(count != null && count == 10)
                // A null count never stops retries.
                val stringBuilder = StringBuilder()
                stringBuilder.append("alertInitializedState error count: ")
                stringBuilder.append(count)
                stringBuilder.append(". call retry ")
                stringBuilder.append(retry)
                val msg = stringBuilder.toString()
                LoggerProxy.delegate?.error("NuguAlertDelegate", msg, error)
                return retry
            }
        }
    }

    /**
     * Accumulator: collects the first element of each pair whose flag is true. Pairs with a false
     * flag are logged and not added.
     */
    override fun accept(obj: Any?, obj2: Any?) {
        val list = obj as MutableList<String?>
        val pair = obj2 as Pair<*, *>
        val first = pair.component1() as String?
        val result = pair.component2() as Boolean
        if (result) {
            list.add(first)
        } else {
            val stringBuilder = StringBuilder()
            stringBuilder.append("[remove] failed to remove (")
            stringBuilder.append(first)
            stringBuilder.append(')')
            val msg = stringBuilder.toString()
            LoggerProxy.delegate?.error("NuguAlertScheduler", msg, null as Throwable?)
        }
    }

    @Throws(IOException::class)
    override fun b(jsonReader: JsonReader): Any {
        // Reads one JSON object. Unknown keys are skipped. baseAddress, size and name are
        // required, and uuid is optional.
        jsonReader.beginObject()
        var baseAddress: Long? = null
        var size: Long? = null
        var name: String? = null
        var uuid: String? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "name" -> {
                    val nextString = jsonReader.nextString()
                    if (nextString == null) {
                        throw NullPointerException("Null name")
                    }
                    name = nextString
                }
                "size" -> {
                    size = jsonReader.nextLong()
                }
                "uuid" -> {
                    // Flag 2 is Base64.NO_WRAP, so the encoded text is expected without line
                    // breaks.
                    val decoded = Base64.decode(jsonReader.nextString(), 2)
                    uuid = String(decoded, y4.a0_2.a)
                }
                "baseAddress" -> {
                    baseAddress = jsonReader.nextLong()
                }
                else -> {
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // Missing property names are collected, each with a leading space. For example, with size
        // and name absent, missing is " size name".
        var stringBuilder = StringBuilder()
        var missing = if (baseAddress == null) {
            " baseAddress"
        } else {
            ""
        }
        if (size == null) {
            stringBuilder.append(missing)
            stringBuilder.append(" size")
            missing = stringBuilder.toString()
            // A fresh builder is needed because the old one still holds the earlier text; reusing
            // it would repeat that text.
            stringBuilder = StringBuilder()
        }
        if (name == null) {
            stringBuilder.append(missing)
            stringBuilder.append(" name")
            missing = stringBuilder.toString()
        }
        if (missing.isNotEmpty()) {
            val prefix = "Missing required properties:"
            val msg = prefix + missing
            throw IllegalStateException(msg)
        }
        // Both values are non-null here, because the check above throws otherwise.
        return y4.n_2(baseAddress!!, size!!, name, uuid, null)
    }

    /**
     * Returns a form-factor tag. The first matching feature wins, in the order tv, watch, auto,
     * embedded. Anything else gives "".
     */
    override fun c(obj: Any?): String {
        val context = obj as Context
        val sdkInt = Build.VERSION.SDK_INT
        return if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            "tv"
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            "watch"
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            "auto"
        } else if (sdkInt >= 26 && context.getPackageManager()
                .hasSystemFeature("android.hardware.type.embedded")
        ) {
            "embedded"
        } else {
            ""
        }
    }

    override fun onTrackSelectionsInvalidated() {
        // DownloadHelper's track selector is initialised with a listener that ignores invalidation.
        Unit
    }

    override fun accept(obj: Any) {
        val dispatcher = obj as DrmSessionEventListener.EventDispatcher
        dispatcher.drmKeysRestored()
    }

    /**
     * One shared instance per kind from 0 to 28. Instances hold only kind, so a single instance
     * can be reused.
     */
    companion object {
        @JvmField
        val handlerZero = LambdaDispatcher(0)
        @JvmField
        val handlerOne = LambdaDispatcher(1)
        @JvmField
        val handlerTwo = LambdaDispatcher(2)
        @JvmField
        val handlerThree = LambdaDispatcher(3)
        @JvmField
        val handlerFour = LambdaDispatcher(4)
        @JvmField
        val handlerFive = LambdaDispatcher(5)
        @JvmField
        val handlerSix = LambdaDispatcher(6)
        @JvmField
        val handlerSeven = LambdaDispatcher(7)
        @JvmField
        val handlerEight = LambdaDispatcher(8)
        @JvmField
        val handlerNine = LambdaDispatcher(9)
        @JvmField
        val handlerTen = LambdaDispatcher(10)
        @JvmField
        val handlerEleven = LambdaDispatcher(11)
        @JvmField
        val handlerTwelve = LambdaDispatcher(12)
        @JvmField
        val handlerThirteen = LambdaDispatcher(13)
        @JvmField
        val handlerFourteen = LambdaDispatcher(14)
        @JvmField
        val handlerFifteen = LambdaDispatcher(15)
        @JvmField
        val handlerSixteen = LambdaDispatcher(16)
        @JvmField
        val handlerSeventeen = LambdaDispatcher(17)
        @JvmField
        val handlerEighteen = LambdaDispatcher(18)
        @JvmField
        val handlerNineteen = LambdaDispatcher(19)
        @JvmField
        val handlerTwenty = LambdaDispatcher(20)
        @JvmField
        val handlerTwentyOne = LambdaDispatcher(21)
        @JvmField
        val handlerTwentyTwo = LambdaDispatcher(22)
        @JvmField
        val handlerTwentyThree = LambdaDispatcher(23)
        @JvmField
        val handlerTwentyFour = LambdaDispatcher(24)
        @JvmField
        val handlerTwentyFive = LambdaDispatcher(25)
        @JvmField
        val handlerTwentySix = LambdaDispatcher(26)
        @JvmField
        val handlerTwentySeven = LambdaDispatcher(27)
        @JvmField
        val handlerTwentyEight = LambdaDispatcher(28)
    }
}
