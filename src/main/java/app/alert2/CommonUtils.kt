/*
 * Collects shared helpers for the alert code and its screens. The CommonUtils class is at once an
 * Rx three-value combiner, a Gson map constructor and an implementation of m.c that works through
 * the object j returns; the companion keeps one shared instance. Top-level and companion
 * extensions cover throttled toasts, JSON reading and writing around JsonSerializable and
 * JsonDeserializer, string-to-enum mapping for alert types, small text scanners and a date-format
 * builder. showToast reads and writes lastToastTime and lastToastText together under a lock on the
 * class.
 */
package app.alert2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.client.ClientManagerException
import app.delegate.PropertyDelegate
import app.observable.SubjectDelegate
import serialization.JsonDeserializer
import serialization.JsonSerializable
import app.observable.BindableProperty
import app.toast.ReflectiveToast
import app.toast.SuperToast
import app.compat.UiCompatibilityUtils
import app.view.DebouncedClickListener
import com.skt.aidev.nugustb.R
import com.skt.nugu.agent.alert.agent.payload.Repeat
import com.skt.nugu.agent.alert.agent.payload.ResourceType
import com.skt.nugu.agent.alert.agent.payload.Type
import events.LazyLiveDataHolder
import events.OneShotEventObserver
import ng.i2_2
import ng.j1_2
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import timber.log.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Holds no state of its own: each interface method either builds a new value or acts on the object
 * passed in.
 */
class CommonUtils() : m.c, Function3<Any, Any, Any, Any>, com.google.gson.internal.ObjectConstructor<Any> {

    /**
     * Both secondary constructors ignore their argument and build the same object as the primary
     * one.
     */
    constructor(value: Long) : this()

    constructor(owner: com.google.gson.internal.ConstructorConstructor) : this()

    override fun apply(first: Any, second: Any, third: Any): Any {
        return Triple(first, second, third)
    }

    /**
     * Each call returns a new, empty, sorted ConcurrentSkipListMap, which rejects null keys and
     * values.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    /**
     * Throws NullPointerException for a null argument and ClassCastException if c() returns
     * anything but m.d_2.
     */
    fun j(cardView: m.b_2?): m.d_2 {
        return cardView!!.c() as m.d_2
    }

    /**
     * Returns twice the a value of the object from j; m below gives the same result.
     */
    override fun l(cardView: m.b_2): Float {
        return j(cardView).a * 2
    }

    override fun m(cardView: m.b_2): Float {
        return j(cardView).a * 2
    }

    override fun y(cardView: m.b_2, colors: ColorStateList?) {
        j(cardView).b(colors)
    }

    /**
     * When the stored b, c and d differ, this stores the new values and calls b(null), then calls
     * itself. That second call compares equal, takes the first branch and returns, provided
     * cardView's a() and b() still return the same values.
     */
    override fun z(cardView: m.b_2, maxElevation: Float) {
        val background = j(cardView)
        val useCompatPadding = cardView.b()
        val preventCornerOverlap = cardView.a()
        if (maxElevation == background.b && background.c == useCompatPadding && background.d == preventCornerOverlap) {
            // Settings unchanged: only refresh the shadow padding
            if (!cardView.b()) {
                cardView.d(0, 0, 0, 0)
            } else {
                val elevation = j(cardView).b
                val radius = j(cardView).a
                // The first and third arguments get the m.e_2.a result and the second and fourth
                // get the m.e_2.b result, each rounded up to a whole number, so 3.2 becomes 4.
                val horizontalPadding = Math.ceil(m.e_2.a(elevation, radius, cardView.a()).toDouble()).toInt()
                val verticalPadding = Math.ceil(m.e_2.b(elevation, radius, cardView.a()).toDouble()).toInt()
                cardView.d(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            }
            return
        }
        background.b = maxElevation
        background.c = useCompatPadding
        background.d = preventCornerOverlap
        background.b(null)
        // The settings now match, so this refreshes the shadow padding as above.
        z(cardView, maxElevation)
    }

    companion object {
        /** Combines three latest values into a [Triple] (this class's [apply]). */
        val tripleCombiner: Function3<Any, Any, Any, Any>
            get() = instance

        /** [source] until [end] completes (the NUGU service's destroy, say). */
        fun <T : Any> bindToLifecycle(source: Observable<T>, end: Completable): Observable<T> = source.takeUntil2(end)

        /** Parses [json] with [deserializer]; null, or text that does not parse, gives null. */
        fun <T> fromJson(deserializer: JsonDeserializer<T>, json: String?): T? =
            json?.let { runCatching { deserializer.fromJsonString(it) }.getOrNull() }

        /**
         * Behaves as fromJson does: null or unparsable text gives null, not an exception.
         */
        fun <T> userThemeFromJson(deserializer: JsonDeserializer<T>, json: String?): T? = fromJson(deserializer, json)

        /**
         * Null in gives null out; otherwise the text from toJsonString.
         */
        fun toJson(value: JsonSerializable?): String? = value?.toJsonString()

        /** Each element of [array], in order, as [transform] reads it. */
        fun <T> mapJsonArray(array: JSONArray, transform: (JSONArray, Int) -> T): List<T> =
            List(array.length()) { transform(array, it) }

        /** [createDefaultInfo] for the Java view models. */
        @JvmStatic
        fun createDefaultInfo(ind: Int, value: Any?): PropertyDelegate = PropertyDelegate(ind, value, null)

        /**
         * Time from SystemClock.elapsedRealtime, in milliseconds, of the last toast that showToast
         * let through.
         */
        @JvmField
        var lastToastTime: Long = 0L

        @JvmField
        var sdkVersion: String = "1.0.0"

        @JvmField
        var versionName: String = "1.0.0"

        /**
         * Text of the last toast let through; the same text within DEFAULT_TOAST_INTERVAL_MS is
         * dropped.
         */
        @JvmField
        var lastToastText: CharSequence = ""

        /**
         * If these IDs are passed to a styled-attribute lookup, the returned index is the position
         * here, so moving an entry changes what each index reads.
         */
        @JvmField
        val lottieAttrs: IntArray = intArrayOf(
            R.attr.lottie_autoPlay,
            R.attr.lottie_cacheComposition,
            R.attr.lottie_colorFilter,
            R.attr.lottie_enableMergePathsForKitKatAndAbove,
            R.attr.lottie_fallbackRes,
            R.attr.lottie_fileName,
            R.attr.lottie_ignoreDisabledSystemAnimations,
            R.attr.lottie_imageAssetsFolder,
            R.attr.lottie_loop,
            R.attr.lottie_progress,
            R.attr.lottie_rawRes,
            R.attr.lottie_renderMode,
            R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode,
            R.attr.lottie_scale,
            R.attr.lottie_speed,
            R.attr.lottie_url
        )

        /**
         * Shared instance behind tripleCombiner, built when the companion is initialized.
         */
        @JvmField
        val instance: CommonUtils = CommonUtils()

        @JvmField
        val coordinatorAttrs: IntArray = intArrayOf(
            com.skt.nrtc.pjsip.R.attr.keylines,
            com.skt.nrtc.pjsip.R.attr.statusBarBackground
        )

        @JvmField
        val layoutParamsAttrs: IntArray = intArrayOf(
            android.R.attr.layout_gravity,
            com.skt.nrtc.pjsip.R.attr.layout_anchor,
            com.skt.nrtc.pjsip.R.attr.layout_anchorGravity,
            com.skt.nrtc.pjsip.R.attr.layout_behavior,
            com.skt.nrtc.pjsip.R.attr.layout_dodgeInsetEdges,
            com.skt.nrtc.pjsip.R.attr.layout_insetEdge,
            com.skt.nrtc.pjsip.R.attr.layout_keyline
        )
    }
}

/**
 * Lets callers pass only the text; the duration defaults to Toast.LENGTH_SHORT and the
 * ReflectiveToast path is used.
 */
fun Context.showToastWithDefaults(
    text: CharSequence,
    duration: Int = Toast.LENGTH_SHORT,
    useSuperToast: Boolean = false
) = showToast(text, duration, useSuperToast)

/**
 * The string is resolved first, so an unknown ID throws Resources.NotFoundException before any
 * throttling happens.
 */
fun Context.showToastRes(textRes: Int, duration: Int = Toast.LENGTH_SHORT, useSuperToast: Boolean = false) =
    showToast(getString(textRes), duration, useSuperToast)

/**
 * Window, in elapsedRealtime milliseconds, within which the same text is not shown twice.
 */
private const val DEFAULT_TOAST_INTERVAL_MS = 1500L

fun Context.showToast(text: CharSequence, duration: Int, useSuperToast: Boolean) {
    // Skip a toast that repeats the last text within the interval
    synchronized(CommonUtils::class.java) {
        // Example: the same text at 1000 ms and again at 2200 ms gives 1200 < 1500, so the second
        // call returns and the stored time stays 1000; a call at 2600 is shown. Different text
        // always passes this check.
        if (text == CommonUtils.lastToastText && SystemClock.elapsedRealtime() - CommonUtils.lastToastTime < DEFAULT_TOAST_INTERVAL_MS) return
        CommonUtils.lastToastTime = SystemClock.elapsedRealtime()
        CommonUtils.lastToastText = text
    }
    if (useSuperToast) {
        val message = text.toString()
        val superToast = SuperToast(this, null).apply {
            textView?.text = message
            // This fixed 4000 takes the place of the duration argument, which only the
            // ReflectiveToast branch uses.
            this.duration = 4000
            gravity = Gravity.FILL
            offsetX = 0
            offsetY = 0
        }

        SuperToast.ToastHandler.instance.run {
            removeMessages(2)
            removeMessages(1)
            removeMessages(3)
            // Take every queued toast that is still on screen off the window before dropping the queue
            for (reference in queue) {
                val toast = reference.get()
                if (toast != null) {
                    // removeView throws if the view is no longer attached; the catch only logs, so
                    // one stale entry does not stop the loop.
                    val manager = toast.context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    if (toast.isShowing) {
                        try {
                            manager.removeView(toast.view)
                        } catch (e: Exception) {
                            Timber.d("exception occurred, $e")
                        }
                    }
                }
            }
            // Once the queue is cleared, the new toast becomes its only entry, so it replaces
            // earlier toasts rather than waiting behind them.
            queue.clear()
        }

        SuperToast.ToastHandler.instance.run {
            queue.add(WeakReference(superToast))
            processQueue()
        }
    } else {
        ReflectiveToast(this, null).apply {
            setGravity(Gravity.FILL, 0, 0)
            setDuration(duration)

            // With no LayoutInflater the toast keeps its default view, and only setText and show
            // apply.
            val inflater = ContextCompat.getSystemService(this@showToast, LayoutInflater::class.java)
            if (inflater != null) {
                setView(
                    inflater.inflate(
                    if (UiCompatibilityUtils.is520()) {
                        R.layout.layout_nugu_toast_520
                    } else {
                        R.layout.layout_nugu_toast
                    }, null)
                )
            }
            setText(text)
            show()
        }
    }
}

/**
 * The product is truncated, not rounded: 10.5 dp at density 2.0 gives 21, and 1.3 dp at 1.5 gives
 * 1.95, which becomes 1.
 */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

/**
 * Replaces any click listener already set on the view.
 */
fun View.setDebouncedClickListener(debouncePeriod: Long = 500, clickAction: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(debouncePeriod, clickAction))
}

/**
 * Null, empty and unmatched strings all map to ALARM, so no input fails; for each listed type,
 * typeToString returns the string that maps back to it.
 */
fun CommonUtils.toAlertType(value: String?) = if (value.isNullOrEmpty()) {
    Type.ALARM
} else {
    when(value) {
        Type.ALARM.value -> Type.ALARM
        Type.SLEEP.value -> Type.SLEEP
        Type.TIMER.value -> Type.TIMER
        Type.ACTION.value -> Type.ACTION
        Type.INTERNAL.value -> Type.INTERNAL
        else -> Type.ALARM
    }
}

/**
 * Null and any unmatched string both give NONE.
 */
fun CommonUtils.toResourceType(value: String?) = when(value) {
    ResourceType.INTERNAL.value -> ResourceType.INTERNAL
    ResourceType.MUSIC.value -> ResourceType.MUSIC
    ResourceType.TTS.value -> ResourceType.TTS
    else -> ResourceType.NONE
}

fun CommonUtils.typeToString(type: Type) = type.value

/**
 * Null, or a failure inside toJsonObject, gives null; otherwise it returns the compact JSON text
 * that parseRepeat reads back.
 */
fun CommonUtils.repeatToJson(repeat: Repeat?): String? {
    if(repeat == null) {
        return null
    }

    return runCatching {
        repeat.toJsonObject().toString()
    }.getOrNull()
}

/**
 * Null, empty or unparsable text, and any failure inside Repeat.fromJsonObject, give null instead
 * of an exception.
 */
fun CommonUtils.parseRepeat(jsonStr: String?): Repeat? {
    if(jsonStr.isNullOrEmpty()) {
        return null
    }

    return runCatching {
        Repeat.fromJsonObject(JSONObject(jsonStr))
    }.getOrNull()
}

fun CommonUtils.Companion.createLogger(): j1_2 = if (i2_2.e == null) { i2_2() } else { e1.b_2(2) }

@Suppress("NOTHING_TO_INLINE")
infix inline fun Context.getDimenPixelSize(dimenRes: Int): Int {
    return resources.getDimensionPixelSize(dimenRes)
}

fun CommonUtils.Companion.createNotifyInfo(ind: Int, value: Any?, notifyTogether: Array<Int>): BindableProperty<Any?> {
    return BindableProperty(ind, value, notifyTogether)
}

fun <T : Any> BehaviorSubject<T>.createWithIndex(attributeId: Int): SubjectDelegate<T> {
    return SubjectDelegate(this, attributeId)
}

fun CommonUtils.Companion.createDefaultInfo(ind: Int, value: Any?): PropertyDelegate {
    return PropertyDelegate(ind, value, null)
}

/**
 * Returns the first index at or after offset that is neither a space nor a tab, or content.length
 * if there is none; newlines are not skipped. "  \tx" from 0 gives 3.
 */
fun CommonUtils.Companion.skipWhitespace(content: String, offset: Int): Int {
    var index = offset
    while(index < content.length && (content[index] == ' ' ||content[index] == '\t')) {
        index++
    }
    return index
}

/**
 * Returns the first index from offset whose character is in availableChars, or content.length;
 * "key=v;" from 0 with "=;" gives 3. An offset at or past the end comes back unchanged.
 */
fun CommonUtils.Companion.skipUntilAnyOf(content: String, offset: Int, availableChars: String): Int {
    var index = offset
    while(index < content.length && !availableChars.contains(content[index])) {
        index++
    }
    return index
}

/**
 * A Completable emits no items, so the stream ends when it completes; an error from it is passed
 * downstream.
 */
fun <T : Any> Observable<T>.takeUntil2(other: Completable): Observable<T> {
    return takeUntil(other.toObservable<Any>())
}

/**
 * Lowercasing with Locale.ENGLISH keeps the match independent of the device locale; the result is
 * true only for the two exact names.
 */
val isLgeOrSamsungDevice: Boolean
    get() = Build.MANUFACTURER.lowercase(Locale.ENGLISH).run {
        this == "lge" || this == "samsung"
    }

/**
 * Counts the bits of value - 1: 5 gives 4, which needs 3 bits, giving 8; 8 gives 7, 3 bits, 8; 1
 * gives 0, 0 bits, 1. These worked results hold for 1 up to 2^30.
 */
fun CommonUtils.Companion.nextPowerOfTwo(value: Int): Int {
    val udividend = value - 1
    val unumBits = Integer.SIZE /* 32 */ - udividend.countLeadingZeroBits()
    return 1 shl unumBits
}

// Parses a non-negative int: overflow clamps to Int.MAX_VALUE, negatives to 0, bad input gives defaultValue
fun CommonUtils.Companion.parseClampedInt(value: String, defaultValue: Int): Int {
    // Text beyond the Long range throws in toLong and gives defaultValue, not Int.MAX_VALUE, and
    // so does text with spaces; "3000000000" gives Int.MAX_VALUE and "-5" gives 0.
    val parsed: Long
    try {
        parsed = value.toLong()
    } catch (e: NumberFormatException) {
        return defaultValue
    }
    if (parsed > Int.MAX_VALUE.toLong()) {
        return Int.MAX_VALUE
    }
    if (parsed < 0L) {
        return 0
    }
    return parsed.toInt()
}

fun CommonUtils.Companion.checkArgument(expression: Boolean, messageTemplate: String, messageArg: Any?) {
    if(!expression) {
        // lenientFormat puts messageArg in place of the first %s, so ("bad id %s", 7) throws with
        // "bad id 7".
        throw ClientManagerException(com.google.common.base.Strings.lenientFormat(messageTemplate, messageArg), 0, null)
    }
}

/**
 * Joins the date pattern, a space and the time pattern; MEDIUM with SHORT gives "MMM d, yyyy h:mm
 * a". FULL and LONG times share one pattern, and any other style throws IllegalArgumentException.
 */
fun CommonUtils.Companion.createDateFormat(style: Int, timeStyle: Int): DateFormat {
    val format = StringBuilder()
    when (style) {
        DateFormat.FULL -> {
            format.append("EEEE, MMMM d, yyyy")
        }

        DateFormat.LONG -> {
            format.append("MMMM d, yyyy")
        }

        DateFormat.MEDIUM -> {
            format.append("MMM d, yyyy")
        }

        DateFormat.SHORT -> {
            format.append("M/d/yy")
        }

        else -> {
            throw IllegalArgumentException("Unknown DateFormat style: $style")
        }
    }

    format.append(" ")

    when(timeStyle) {
        DateFormat.FULL, DateFormat.LONG -> format.append("h:mm:ss a z")
        DateFormat.MEDIUM -> format.append("h:mm:ss a")
        DateFormat.SHORT -> format.append("h:mm a")
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }

    // Locale.US fixes month names and AM/PM whatever the device locale is, and each call returns a
    // new SimpleDateFormat, which is not thread-safe to share.
    return SimpleDateFormat(format.toString(), Locale.US)
}

fun CommonUtils.Companion.createIndexed(
    ind: Int,
    innerMap: Any?
): BindableProperty<Any?> = BindableProperty(
    ind,
    innerMap
)

fun <T : Any> LifecycleOwner.observeData(
    data: LazyLiveDataHolder<T>,
    invoker: (T) -> Unit
) {
    data.eventQueue.observe(
        this, OneShotEventObserver(invoker)
    )
}

fun JsonSerializable.toJsonString(): String = toJsonObject().toString()

/**
 * Unlike mapJsonArray, an empty array gives null, not an empty list; otherwise the list keeps the
 * array's order.
 */
fun <T> JSONArray.toListOrNull(init: (JSONArray, Int) -> T): List<T>? {
    if (length() <= 0) {
        return null
    }
    val length = length()
    val list = ArrayList<T>(length)
    for (index in 0 until length) {
        list.add(init(this, index))
    }
    return list
}

/**
 * isNull is true for both a missing key and a JSON null; any other non-object value makes
 * getJSONObject throw JSONException.
 */
fun <T> JsonDeserializer<T>.fromJsonObjectOrNull(json: JSONObject, name: String): T? {
    if (json.isNull(name)) {
        return null
    }
    return fromJsonObject(json.getJSONObject(name))
}

/**
 * Malformed text throws JSONException; fromJson wraps this call so that such text gives null.
 */
fun <T> JsonDeserializer<T>.fromJsonString(json: String): T = fromJsonObject(JSONObject(json))

/**
 * Only the empty string gives null; blank or malformed text still throws JSONException.
 */
fun <T> JsonDeserializer<T>.fromJsonStringOrNull(json: String): T? {
    if (json.isEmpty()) {
        return null
    }
    return fromJsonObject(JSONObject(json))
}

/**
 * A missing key or JSON null gives null; otherwise org.json coercion applies, so the string "true"
 * reads as true and other text throws.
 */
fun JSONObject.getBooleanOrNull(name: String): Boolean? {
    if (isNull(name)) {
        return null
    }
    return getBoolean(name)
}

/**
 * A missing key or JSON null gives null; numeric strings are coerced and other text throws.
 */
fun JSONObject.getLongOrNull(name: String): Long? {
    if (isNull(name)) {
        return null
    }
    return getLong(name)
}

fun JSONObject.getStringOrNull(name: String): String? {
    if (isNull(name)) {
        return null
    }
    return getString(name)
}

/**
 * A null value leaves any existing entry under name in place instead of removing it.
 */
fun JSONObject.putJsonObject(name: String, value: JsonSerializable?) {
    if (value == null) {
        return
    }
    put(name, value.toJsonObject())
}
