/*
 * Bundles many small, stateless conversion callbacks into one class. Each companion instance fixes
 * a kind code, and whichever interface method the caller invokes branches on that code. readValue
 * chooses between two JsonSerializer readers, and buildCacheKey ignores the code entirely. apply
 * casts its untyped input to the shape the chosen branch expects, so a caller must pass the
 * matching input type or the cast throws ClassCastException. Nothing is mutated after
 * construction, so the shared instances carry no per-use state.
 */
package app.alarm

import android.database.Cursor
import android.util.Base64
import android.util.JsonReader

import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.agent.alert.sync.AlertBackupPayload
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage

import app.alarm.sync.BackupResult
import app.alertlist.AlertItem
import app.call.CallStateInfo
import app.callstate.CallState
import app.functional.ThrowingFunction
import app.json.JsonSerializer
import app.logging.Logger
import app.alert.payload.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust

/**
 * Stateless callbacks shared through the companion instances; [kind] selects the body.
 */
class SwitchMapper(
    val kind: Int,
) : w2.s_2.b_2<Any?, Any?>, CacheKeyFactory, JsonSerializer.Reader, app.functional.ThrowingFunction<Any?, Any?> {
    /**
     * Only kind 4 reads a body; every other kind, including 3 for PROTOCOL_MAP_READER, reads a
     * protocol map.
     */
    override fun readValue(reader: JsonReader): Any? {
        return (when (kind) {
            4 -> {
                JsonSerializer.readBody(reader)
            }

            else -> {
                JsonSerializer.readProtocolMap(reader)
            }
        })
    }

    /**
     * Every kind gives the same key here, the one ExoPlayer's default factory builds from the
     * DataSpec.
     */
    override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec)
    }

    // ExoPlayer 2.19 has no BasePlayer.ListenerInvocation and no seek-processed callback, so the
    // seek-processed listener call that this class also stood for is gone.

    override fun apply(it: Any?): Any? {
        // Kinds without their own branch, such as 2, 3, 4 and 20, all land in the final branch and
        // must be given a Pair.
        return when (kind) {
            0 -> {
                val cursor = it as Cursor
                // Reads column 0 of the next row as a long; a cursor with no further rows yields
                // 0L.
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }

            1 -> {
                val cursor = it as Cursor
                val contexts = ArrayList<Any?>()
                // Walks every remaining row, so an empty cursor returns an empty list.
                while (cursor.moveToNext()) {
                    val builder = p2.p_2.a()
                    builder.b(cursor.getString(1))
                    builder.c(z2.a_2.b(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // Flag 0 is Base64.DEFAULT; a null column leaves the bytes null instead of
                    // decoding, and malformed text makes decode throw IllegalArgumentException.
                    val bytes = if (extras == null) null else Base64.decode(extras, 0)
                    val contextBuilder = builder as p2.i_2.b_2
                    contextBuilder.b = bytes
                    contexts.add(contextBuilder.a())
                }
                contexts
            }

            6 -> {
                true
            }

            7 -> {
                val second = (it as Pair<*, *>).second
                // A null second component fails the non-null assertion with NullPointerException.
                second!! as AttachmentMessage
            }

            8 -> {
                val userType = it as Optional<*>
                // The Optional's value must be a String; an empty Optional fails the cast.
                UserType.fromCode(userType.value as String)
            }

            9 -> {
                ObservableJust("9999")
            }

            10 -> {
                true
            }

            11 -> {
                (it as Int).toLong()
            }

            12 -> {
                true
            }

            13 -> {
                val pair = it as Pair<*, *>
                val items = pair.component1() as List<*>
                val removed = pair.component2() as AlertItem
                // Drops every item whose payload token equals the removed one, not just the first
                // match: tokens [a, b, a] with a removed leave [b].
                items.filter { item -> (item as AlertItem).payload.token != removed.payload.token }
            }

            14 -> {
                Single.just(false)
            }

            15 -> {
                false
            }

            16 -> {
                val triple = it as Triple<*, *, *>
                // Keeps the first two components and discards the third.
                triple.first to triple.second
            }

            17 -> {
                // Logs the throwable under an empty message and substitutes the Int 0.
                Logger.DEFAULT.e("SafeAlertDao", "", it as Throwable)
                0
            }

            18 -> {
                val result = it as BackupResult<*>
                // A failed result becomes an empty list, and data is cast only on success.
                if (result.isSuccess) (result.data as AlertBackupPayload).alarmList else emptyList<Any?>()
            }

            19 -> {
                (it as CallStateInfo).state
            }

            else -> {
                val pair = it as Pair<*, *>
                val state = pair.component1() as CallState
                val mute = pair.component2() as Boolean
                var shouldMute = true
                // Unmuting happens only when the call has ended or is idle and the flag is false:
                // (IDLE, false) gives false, while (IDLE, true) and any other state give true.
                if (state == CallState.ENDED || state == CallState.IDLE) {
                    if (!mute) {
                        shouldMute = false
                    }
                }
                // The result is wrapped in an Observable so this branch can serve as a
                // flatMap-style mapper.
                Observable.just(shouldMute)
            }
        }
    }

    /**
     * No constant uses kind 5, and MUTE_STATE relies on 20 reaching the final branch of apply.
     */
    companion object {
        @JvmField
        val LONG_OR_ZERO = SwitchMapper(0)

        @JvmField
        val CONTEXT_LIST = SwitchMapper(1)

        @JvmField
        val CACHE_KEY = SwitchMapper(2)

        @JvmField
        val PROTOCOL_MAP_READER = SwitchMapper(3)

        @JvmField
        val BODY_READER = SwitchMapper(4)

        @JvmField
        val ALWAYS_TRUE = SwitchMapper(6)

        @JvmField
        val ATTACHMENT = SwitchMapper(7)

        @JvmField
        val USER_TYPE = SwitchMapper(8)

        @JvmField
        val ERROR_CODE_FALLBACK = SwitchMapper(9)

        @JvmField
        val ERROR_HANDLED = SwitchMapper(10)

        @JvmField
        val TO_LONG = SwitchMapper(11)

        @JvmField
        val ERROR_IGNORED = SwitchMapper(12)

        @JvmField
        val OTHER_ALERTS = SwitchMapper(13)

        @JvmField
        val JUST_FALSE = SwitchMapper(14)

        @JvmField
        val FALSE_ON_ERROR = SwitchMapper(15)

        @JvmField
        val FIRST_TWO = SwitchMapper(16)

        @JvmField
        val LOG_SAFE_ALERT_ERROR = SwitchMapper(17)

        @JvmField
        val ALARM_LIST = SwitchMapper(18)

        @JvmField
        val CALL_STATE = SwitchMapper(19)

        @JvmField
        val MUTE_STATE = SwitchMapper(20)

        /** [MUTE_STATE] under the name the TTS player reads. */
        @JvmField
        val muteStateMapper = MUTE_STATE
    }
}
