/*
 * Bundles small, unrelated callbacks into one class that implements several single-method
 * interfaces, and keeps shared instances in the companion object. Only apply reads kind: each
 * instance picks one branch there. The other interface methods ignore kind, so parse, extract,
 * accept and evaluate behave the same on every instance. An instance holds no state besides kind,
 * so one companion instance can serve many callers. Each branch casts its argument with as, so a
 * value of the wrong type throws ClassCastException.
 */
package app.dispatch2

import android.content.Context
import android.database.Cursor
import android.util.JsonReader
import androidx.arch.core.util.Function
import app.call.CallStateInfo
import app.bluetooth3.BluetoothListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.Consumer
import app.trigger.ChannelType
import java.io.IOException
import java.util.Objects
import logging.Logger
import model.MediaFrames
import model.NotificationChannelInfo
import report.JsonSerializer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import app.functional.ThrowingFunction
import android.database.sqlite.SQLiteDatabase
import trace.Tracer
import app.alarm.EventStore
import versions.LibraryVersion

// Shared stateless callbacks: `kind` selects which behaviour `apply` runs.
class FunctionCatalog(@JvmField val kind: Int) : Function<Any?, Any?>, EventStore.EventStoreListener<Any?, Any?>,
    Consumer<Any?>, Id3Decoder.FramePredicate, LibraryVersion.Extractor<Any?>, JsonSerializer.ObjectParser<Any?>,
    ThrowingFunction<Any?, Any?> {
    /**
     * Kinds 2 to 5 have no branch here. Like 13 and any other unlisted value, they fall through to
     * the last branch, which reads the state of a CallStateInfo.
     */
    override fun apply(arg: Any?): Any? {
        when (this.kind) {
            0 -> return (arg as SQLiteDatabase).describe()
            // True when the cursor holds at least one row; an empty result, with count 0, gives
            // false.
            1 -> return (arg as Cursor).count > 0
            6 -> {
                // Kind 6 reports the error to Tracer and replaces it with false; kind 7 below
                // ignores its argument and gives true.
                Tracer.error(arg as Throwable)
                return false
            }
            7 -> return true
            8 -> {
                // The argument is ignored; the stream emits exactly one pair and then completes.
                return Observable.just(ChannelType.FOREGROUND to BluetoothListener.StreamingState.ACTIVE)
            }
            9 -> {
                // The throwable is only logged here, and the returned Single carries nothing but
                // false.
                Logger.instance.debug("NuguAlertAgent", "[reschedule] failed to reschedule", arg as Throwable)
                return Single.just(false)
            }
            10 -> {
                // Ignores its argument and always yields a Single of true.
                return Single.just(true)
            }
            11 -> return arg as Iterable<*>
            // A null first element gives null; a non-null first element that is not a Long throws
            // ClassCastException.
            12 -> return (arg as Pair<*, *>).first as Long?
            else -> {
                return (arg as CallStateInfo).state
            }
        }
    }

    /**
     * Reads one JSON object into a NotificationChannelInfo. The reader must be at the start of the
     * object, and it is left just past the object's end.
     */
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        var frames: MediaFrames<*>? = null
        var name: String? = null
        var importance: Int? = null
        reader.beginObject()
        while (true) {
            if (!reader.hasNext()) {
                break
            }
            // Unknown names are skipped with skipValue so the reader stays aligned with the next
            // name; a repeated name overwrites the earlier value.
            when (reader.nextName()) {
                "name" -> {
                    name = reader.nextString()
                    Objects.requireNonNull(name, "Null name")
                }
                "importance" -> {
                    importance = reader.nextInt()
                }
                "frames" -> {
                    // Each array element goes to JsonSerializer.parseFrame in order, and endArray
                    // then returns the reader to the object's level. An empty array still gives a
                    // non-null frames value.
                    val list = arrayListOf<Any?>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        list.add(JsonSerializer.parseFrame(reader))
                    }
                    reader.endArray()
                    frames = MediaFrames(list)
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Collects the names of missing fields, each with a leading space. With importance and
        // frames absent, the error reads "Missing required properties: importance frames".
        var message = ""
        if (name == null) {
            message += " name"
        }
        if (importance == null) {
            message += " importance"
        }
        if (frames == null) {
            message += " frames"
        }
        if (message.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$message")
        }
        // importance cannot be null here, because the check above throws first.
        return NotificationChannelInfo(name, importance!!, frames, null)
    }

    /**
     * Returns the app's minimum SDK level as decimal text; for example, 21 becomes "21".
     */
    override fun extract(arg: Any?): String {
        val info = (arg as Context).applicationInfo
        return if (info == null) "" else info.minSdkVersion.toString()
    }

    override fun accept(arg: Any) {
        (arg as DrmSessionEventListener.EventDispatcher).drmSessionReleased()
    }

    /**
     * Looks up the private static field on every call. get(null) works because the field is
     * static, and the five arguments are passed on unchanged.
     */
    override fun evaluate(i: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        // Mp3Extractor keeps its required-frame predicate private.
        return (Mp3Extractor::class.java.getDeclaredField("REQUIRED_ID3_FRAME_PREDICATE").apply { isAccessible = true }.get(null) as Id3Decoder.FramePredicate).evaluate(i, i2, i3, i4, i5)
    }

    companion object {
        /**
         * Shared instances, one per kind from 0 to 13. None of them changes after construction, so
         * each can be reused freely.
         */
        @JvmField
        val databaseDescriber: FunctionCatalog = FunctionCatalog(0)

        @JvmField
        val hasRowsPredicate: FunctionCatalog = FunctionCatalog(1)

        @JvmField
        val drmSessionReleased: FunctionCatalog = FunctionCatalog(2)

        @JvmField
        val mp3FramePredicate: FunctionCatalog = FunctionCatalog(3)

        @JvmField
        val minSdkVersionExtractor: FunctionCatalog = FunctionCatalog(4)

        @JvmField
        val threadParser: FunctionCatalog = FunctionCatalog(5)

        /**
         * Kinds 6 to 10 either log their argument or ignore it, and answer with a fixed value or a
         * fixed one-item stream.
         */
        @JvmField
        val falseOnError: FunctionCatalog = FunctionCatalog(6)

        @JvmField
        val trueOnError: FunctionCatalog = FunctionCatalog(7)

        @JvmField
        val foregroundOnError: FunctionCatalog = FunctionCatalog(8)

        @JvmField
        val rescheduleFailureHandler: FunctionCatalog = FunctionCatalog(9)

        @JvmField
        val trueForList: FunctionCatalog = FunctionCatalog(10)

        @JvmField
        val iterableCast: FunctionCatalog = FunctionCatalog(11)

        @JvmField
        val pairFirstLong: FunctionCatalog = FunctionCatalog(12)

        @JvmField
        val callStateInfoExtractor: FunctionCatalog = FunctionCatalog(13)
    }
}
