// Okio keeps SegmentedByteString and its segments and directory internal; segmentIndexOf reads them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.util2

import android.os.Bundle
import android.util.Log
import app.preference.PreferenceHolder
import app.prefs.PrefDelegate
import app.prefs.Setting
import com.google.protobuf.ByteString
import com.google.protobuf.UnsafeByteOperations
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import devicegateway.grpc.Attachment
import devicegateway.grpc.AttachmentMessage
import devicegateway.grpc.Event
import devicegateway.grpc.EventMessage
import devicegateway.grpc.Header
import com.google.android.material.shape.ShapePath
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import kotlin.coroutines.Continuation
import okio.SegmentedByteString

/**
 * Implements four interfaces with mostly empty or fixed bodies and carries a companion of static
 * helpers: level-checked logging under one tag, a compact hash-table removal routine with its
 * backing-array helpers, an Okio segment lookup, and converters from message requests to gRPC
 * protobuf messages.
 */
class CrashlyticsHelper() : u4.a_2, MessageSender.Callback, okhttp3.Authenticator, com.google.gson.internal.ObjectConstructor<Any> {

    /**
     * Every secondary constructor discards its arguments and delegates to the no-argument one, so
     * all instances behave alike.
     */
    constructor(source: Any?) : this()

    constructor(code: Int, first: Float, second: Float) : this()

    constructor(
        code: Int, start: Int, end: Int, values: IntArray?, names: Array<String?>?, offset: Int, count: Int
    ) : this()

    /**
     * Ignores both arguments and writes a debug note only when debug logging is enabled for the
     * tag.
     */
    override fun b(s: String?, bundle: Bundle?) {
        if (Log.isLoggable(TAG, 3)) {
            Log.d(TAG, "Skipping logging Crashlytics event to Firebase, no Firebase Analytics")
        }
    }

    /**
     * Levels 4 (INFO) and above always pass; DEBUG (3) and VERBOSE (2) pass only if Log.isLoggable
     * allows them for the tag, so logWarning always logs while logDebug and logVerbose may not.
     */
    fun isLoggable(i: Int): Boolean {
        return i >= 4 || Log.isLoggable(TAG, i)
    }

    /**
     * Passes a null throwable, so only the message is logged.
     */
    fun logDebug(s: String) {
        if (isLoggable(3)) {
            Log.d(TAG, s, null)
        }
    }

    /**
     * Gson calls this for an empty map; each call returns a new LinkedTreeMap, which keeps
     * insertion order.
     */
    override fun construct(): Any {
        return com.google.gson.internal.LinkedTreeMap<Any, Any>()
    }

    /**
     * Appends a straight segment from the path's current point to (x, 0).
     */
    fun setPosition(x: Float, y: Float, z: Float, sampleHolder: ShapePath) {
        sampleHolder.lineTo(x, 0.0f)
    }

    fun logVerbose(s: String) {
        if (isLoggable(2)) {
            Log.v(TAG, s, null)
        }
    }

    fun logWarning(s: String) {
        if (isLoggable(5)) {
            Log.w(TAG, s, null)
        }
    }

    /** [logDebug] under its short name (the report sender's lines). */
    fun e(s: String) = logDebug(s)

    /** [logWarning] under its short name. */
    fun x(s: String) = logWarning(s)

    companion object {
        // Volatile so a value stored by one thread is seen by later reads on other threads.
        @JvmField
        @Volatile
        var sharedInstance: l1.f? = null

        @JvmField
        @Volatile
        var sharedHelper: l1.e_2? = null
        private const val TAG = "FirebaseCrashlytics"

        @JvmField
        val attrsNameIdTag = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

        @JvmField
        val attrsNameTag = intArrayOf(android.R.attr.name, android.R.attr.tag)

        // The Any? constructor discards the TAG passed here.
        @JvmField
        val logger = CrashlyticsHelper(TAG)

        // Lowers pendingCount by one but never below zero, e.g. 2 becomes 1 and 0 stays 0; the
        // result is always 0.0f.
        @JvmStatic
        fun decrementPending(name: String): Float {
            var i = pendingCount
            if (i > 0) {
                i--
                pendingCount = i
            }
            return 0.0f
        }

        // For anonymous classes Java's getSimpleName returns an empty string.
        @JvmStatic
        fun simpleClassName(obj: Any): String {
            return obj.javaClass.simpleName
        }

        // Lowercase hex with no prefix or padding, e.g. an identity hash of 255 gives "ff"; equal
        // hashes do not prove the same object.
        @JvmStatic
        fun identityHash(obj: Any): String {
            return Integer.toHexString(System.identityHashCode(obj))
        }

        // Alternates characters starting from str and requires str to be as long as str2 or one
        // longer, else IllegalArgumentException; e.g. "ace" and "bd" give "abcde", "ab" and "cd"
        // give "acbd".
        @JvmStatic
        fun interleave(str: String, str2: String): String {
            require(str.length - str2.length in 0..1) { "Invalid input received" }
            val sb = StringBuilder(str.length + str2.length)
            for (i in str.indices) {
                sb.append(str[i])
                if (str2.length > i) {
                    sb.append(str2[i])
                }
            }
            return sb.toString()
        }

        // Each call creates a new PrefDelegate; only the setting's key and value at call time are
        // passed on, not the Setting itself.
        @JvmStatic
        fun <T> fromInfo(prefer : PreferenceHolder, prefSetting : Setting<T>):PrefDelegate<T>{
            return PrefDelegate(prefer, prefSetting.key, prefSetting.value)
        }

        // Unlinks the first entry whose key matches, and whose value also matches unless values is
        // null, and returns its 0-based index, or -1 when nothing matches. Only chain links
        // change; keys, values and the removed entry's own next word are left as they were.
        @JvmStatic
        fun <K, V> removeEntry(
            key: K, value: V, mask: Int, table: Any,
            next: IntArray, keys: Array<Any?>, values: Array<Any?>?
        ): Int {
            // Open-addressed table: table[bucket] holds the 1-based index of the first entry, 0
            // meaning empty. Each next[] word keeps the hash bits above mask and, below mask, the
            // 1-based index of the following entry.
            // Guava's smeared hash of the key (0 for null)
            val hash = Integer.rotateLeft((key?.hashCode() ?: 0) * -0x3361d2af, 15) * 0x1b873593
            // The low bits of the hash pick the bucket; e.g. with mask 7 and hash 0x2A the bucket
            // is 2.
            val hashIndex = hash and mask
            var previous: Int
            var entry = getEntry(table, hashIndex)
            if (entry == 0) return -1
            val hashMask = mask.inv()
            // The high bits are compared before equals as a cheap filter; for hash 0x2A and mask 7
            // the prefix is 0x28.
            val hashPrefix = hash and hashMask
            previous = -1
            var current: Int
            while (true) {
                // Links are 1-based so that 0 can mean end of chain; subtracting one gives the
                // array index.
                current = entry - 1
                val keyMatches = (next[current] and hashMask) == hashPrefix && com.google.common.base.Objects.equal(key, keys[current])
                if (keyMatches) {
                    if (values == null || com.google.common.base.Objects.equal(value, values[current])) {
                        break
                    }
                }
                // The low bits of next[current] name the following entry; 0 ends the chain with no
                // match.
                entry = next[current] and mask
                if (entry == 0) return -1
                previous = current
            }
            val n = next[current] and mask
            if (previous == -1) {
                // Removing the chain head: the bucket now points at the successor, or 0 if there
                // was none.
                setEntry(table, hashIndex, n)
            } else {
                // Removing mid-chain: previous keeps its own hash bits but links past current;
                // e.g. next[previous] 0x2B with successor 5 and mask 7 becomes 0x2D.
                next[previous] = mergeBits(next[previous], n, mask)
            }
            return current
        }

        // Finds the segment holding byte i by binary search over the first segments.size directory
        // entries, each segment's cumulative end offset; searching for i + 1 makes a byte at a
        // segment's last position match that segment exactly.
        @JvmStatic
        fun segmentIndexOf(byteString: SegmentedByteString, i: Int): Int {
            val directory = byteString.directory
            val segments = byteString.segments
            val key = i + 1
            var low = 0
            var high: Int = segments.size - 1
            while (low <= high) {
                val mid = (low + high).ushr(1)
                val value = directory[mid]
                when {
                    value < key -> low = mid + 1
                    value > key -> high = mid - 1
                    else -> return mid
                }
            }
            // With no exact match, low is the first entry greater than i + 1, and inverting -low -
            // 1 gives low back; e.g. ends 3, 7, 10 and i = 5 search for 6, stop with low 1, and
            // return segment 1, which holds bytes 3 to 6.
            val binarySearch = -low - 1
            return if (binarySearch < 0) binarySearch.inv() else binarySearch
        }

        // Reads a slot as unsigned, so byte -1 gives 255 and short -1 gives 65535; any other array
        // must be an IntArray or the cast throws ClassCastException.
        @JvmStatic
        fun getEntry(obj: Any, i: Int): Int {
            return when(obj) {
                is ByteArray -> obj[i].toInt() and 255
                is ShortArray -> obj[i].toInt() and 65535
                else -> (obj as IntArray)[i]
            }
        }

        // Narrows to the array's element width, so values above 255 in a ByteArray or 65535 in a
        // ShortArray lose their high bits.
        @JvmStatic
        fun setEntry(obj: Any, i: Int, i2: Int) {
            when (obj) {
                is ByteArray -> (obj)[i] = i2.toByte()
                is ShortArray -> (obj)[i] = i2.toShort()
                else -> (obj as IntArray)[i] = i2
            }
        }

        @JvmStatic
        fun continuationToString(continuation: Continuation<*>): String {
            // DispatchedContinuation is internal to kotlinx.coroutines and final, so its class name stands
            // in for the type test.
            return if (continuation.javaClass.name == "kotlinx.coroutines.internal.DispatchedContinuation") {
                continuation.toString()
            } else {
                // Other continuations get toString plus '@' and the identity hash; if toString
                // throws, the class name takes its place, so a throwing toString does not escape.
                runCatching { continuation.toString() + '@' + identityHash(continuation) }.getOrElse { continuation.javaClass.name + '@' + identityHash(continuation) }
            }
        }

        // Changed by decrementPending, which keeps it at zero or above.
        @JvmField
        var pendingCount = 0

        @JvmField
        var enabled = false

        // Copies every header and attachment field into a gRPC AttachmentMessage; protobuf string
        // setters throw NullPointerException on null, so the request's string fields must be
        // non-null.
        @JvmStatic
        fun AttachmentMessageRequest.toAttachmentMessage(): AttachmentMessage =
            AttachmentMessage.newBuilder()
                .setAttachment(
                    Attachment.newBuilder()
                        .setHeader(
                            Header.newBuilder()
                                .setNamespace(namespace)
                                .setName(name)
                                .setMessageId(messageId)
                                .setDialogRequestId(dialogRequestId)
                                .setVersion(version)
                                .setReferrerDialogRequestId(referrerDialogRequestId)
                                .build()
                        )
                        .setParentMessageId(parentMessageId)
                        .setSeq(seq)
                        .setIsEnd(isEnd)
                        .setMediaType(mediaType)
                        .setContent(
                            try {
                                // unsafeWrap shares byteArray without copying, so later writes to
                                // the array show in the message.
                                UnsafeByteOperations.unsafeWrap(byteArray)
                            } catch (ignored: NullPointerException) {
                                // A NullPointerException while wrapping leaves the content as an
                                // empty ByteString.
                                ByteString.EMPTY
                            }
                        )
                        .build()
                )
                .build()

        // Same header mapping as toAttachmentMessage, with context and payload added, under the
        // same non-null rule for strings.
        @JvmStatic
        fun EventMessageRequest.toEventMessage(): EventMessage =
            EventMessage.newBuilder()
                .setContext(context)
                .setEvent(
                    Event.newBuilder()
                        .setHeader(
                            Header.newBuilder()
                                .setNamespace(namespace)
                                .setName(name)
                                .setMessageId(messageId)
                                .setDialogRequestId(dialogRequestId)
                                .setVersion(version)
                                .setReferrerDialogRequestId(referrerDialogRequestId)
                                .build()
                        )
                        .setPayload(payload)
                        .build()
                )
                .build()

        // Picks the narrowest element type by size, matching getEntry and setEntry: up to 256 a
        // ByteArray, up to 65536 a ShortArray, beyond that an IntArray; e.g. 512 gives a
        // ShortArray, while 300 or 1 throws.
        @JvmStatic
        fun newPowerOfTwoArray(i: Int): Any {
            // highestOneBit(i) equals i only for powers of two, e.g. 64 passes and 96 fails.
            if (i < 2 || i > 1073741824 || Integer.highestOneBit(i) != i) {
                throw IllegalArgumentException(
                    "must be power of 2 between 2^1 and 2^30: $i"
                )
            } else if (i <= 256) {
                return ByteArray(i)
            } else {
                return if (i <= 65536) ShortArray(i) else IntArray(i)
            }
        }

        // Takes the bits of i2 where i3 has ones and the bits of i elsewhere; removeEntry uses it
        // to replace a link while keeping hash bits.
        @JvmStatic
        fun mergeBits(i: Int, i2: Int, i3: Int): Int {
            return (i2 and i3) or (i and i3.inv())
        }

        // Least significant byte first, e.g. 0x01020304 gives bytes 4, 3, 2, 1, and -1 gives four
        // 0xFF bytes.
        @JvmStatic
        fun toLittleEndianBytes(int: Int): ByteArray {
            return byteArrayOf(
                (int and 0xFF).toByte(),
                (int shr 8 and 0xFF).toByte(),
                (int shr 16 and 0xFF).toByte(),
                (int shr 24 and 0xFF).toByte()
            )
        }
    }

    /**
     * Returning null declines every authentication challenge, so OkHttp hands the 401 or 407
     * response back to the caller instead of retrying.
     */
    override fun authenticate(target: Route?, response: Response): Request? {
        return null
    }

    /**
     * Send outcomes are not acted on; this and the next two callbacks have empty bodies.
     */
    override fun onFailure(request: MessageRequest, status: Status) {
    }

    override fun onResponseStart(request: MessageRequest) {
    }

    override fun onSuccess(request: MessageRequest) {
    }
}
