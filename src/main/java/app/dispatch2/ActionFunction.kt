package app.dispatch2

import android.content.Context
import android.util.JsonReader
import app.call.CallStateInfo
import app.call2.CallEndReason
import app.call2.SipSignalInfo
import app.alert.payload.Optional
import app.logging.Logger
import alert.scheduler.AlertWithAssets
import minevik.MineVikController
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Consumer
import com.google.firebase.FirebaseCommonRegistrar
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.single.SingleJust
import timber.log.Timber
import app.util4.LoggerProxy

/**
 * Mode selects the branch in apply. The other overrides behave the same in every mode.
 */
class ActionFunction(val mode: Int) : androidx.arch.core.util.Function<Any?, Any?>, Consumer<Any>,
    HlsPlaylistTracker.Factory, com.google.common.base.Predicate<String>, u5.g_2.a_2<Context>,
    o5.a_2.a_3<Any?>, z4.a_2.a_3<Any?>, Function<Any?, Any?> {
    override fun apply(value: Any?): Any? {
        return when(mode){
            0->{
                value as androidx.sqlite.db.SupportSQLiteDatabase
                value.isDbLockedByCurrentThread
            }
            7 ->{
                value as Optional<*>
                SingleJust(value.value)
            }
            8 -> {
                value as Pair<*, *>
                // The nested pair may be null. It is logged and passed through unchanged.
                val pair = value.first as Pair<*, *>?
                jj.a_2.d.a("map $pair")
                pair
            }
            9 -> {
                value as Throwable
                Single.never<Any?>()
            }
            10 -> {
                value as Observable<Throwable>
                // Each error is paired with its attempt number and waits the 10 seconds of mode 12
                // before the source is subscribed again; retries go on without limit.
                var attempt = 0
                value.map { e -> Pair(e, ++attempt) }
                    .flatMap { pair -> actionTwelve.apply(pair) as Observable<*> }
            }
            11 -> {
                // Only the outer type is checked. The list is returned as is.
                value as List<*>
            }
            12 -> {
                value as Pair<*, *>
                // The pair is only type-checked. Every input yields the same 10-second call.
                Observable.timer(10.toLong(), TimeUnit.SECONDS)
            }
            13 -> {
                value as MineVikController.BeepState
                true
            }
            14 -> {
                value as Optional<*>
                // The empty value goes first and the input second.
                Optional.EMPTY to value
            }
            15 -> {
                value as CallStateInfo
                value.state
            }
            16 -> {
                value as IntegratedTtsStateInfo
                true
            }
            17 -> {
                value as Throwable

                Logger.shared.warn("NuguAlertAgent", "[getDirectiveHandleLockSingle] Failed to get lock. Just try", value)

                // A failed lock is logged and treated as success, so handling proceeds without the
                // lock.
                true
            }
            18 -> {
                value as List<*>

                // Returns a new list, so changes to it do not affect the input list.
                value.toMutableList()
            }
            19 -> {
                value as Throwable
                Logger.shared.error("SafeAlertDao", "", value)
                // Errors become an empty list, so the stream keeps going with no alerts.
                listOf<AlertWithAssets>()
            }
            20 -> {
                value as SipSignalInfo
                value.state
            }
            else -> {
                // Unlisted modes (1–6 and 21) need a Pair whose first is a CallEndReason.
                value as Pair<*,*>
                value.first as CallEndReason
            }
        }
    }

    override fun accept(value: Any) {
        val dispatcher = value as DrmSessionEventListener.EventDispatcher
        dispatcher.drmSessionAcquired()
    }

    override fun b(reader: JsonReader): Any? {
        return z4.a_2.a(reader)
    }

    override fun c(context: Context): String {
        val name =
            context.packageManager.getInstallerPackageName(context.packageName)
        return if (name != null) FirebaseCommonRegistrar.a(name) else ""
    }

    override fun apply(url: String): Boolean {
        return HttpDataSource.REJECT_PAYWALL_TYPES.apply(url)
    }

    override fun createTracker(dataSourceFactory: HlsDataSourceFactory, loadErrorHandlingPolicy: LoadErrorHandlingPolicy, playlistParserFactory: HlsPlaylistParserFactory): HlsPlaylistTracker {
        return DefaultHlsPlaylistTracker(dataSourceFactory,loadErrorHandlingPolicy,playlistParserFactory)
    }

    override fun d(provider: o5.b_2<Any?>) {
        // Intentionally empty.
    }

    companion object{
        @JvmField val actionZero = ActionFunction(0)
        @JvmField val actionOne = ActionFunction(1)
        @JvmField val actionTwo = ActionFunction(2)
        @JvmField val actionThree = ActionFunction(3)
        @JvmField val actionFour = ActionFunction(4)
        @JvmField val actionFive = ActionFunction(5)
        @JvmField val actionSix = ActionFunction(6)
        @JvmField val actionSeven = ActionFunction(7)
        @JvmField val actionEight = ActionFunction(8)
        @JvmField val actionNine = ActionFunction(9)
        @JvmField val actionTen = ActionFunction(10)
        @JvmField val actionEleven = ActionFunction(11)
        @JvmField val actionTwelve = ActionFunction(12)
        @JvmField val actionThirteen = ActionFunction(13)
        @JvmField val actionFourteen = ActionFunction(14)
        @JvmField val actionFifteen = ActionFunction(15)
        @JvmField val actionSixteen = ActionFunction(16)
        @JvmField val actionSeventeen = ActionFunction(17)
        @JvmField val actionEighteen = ActionFunction(18)
        @JvmField val actionNineteen = ActionFunction(19)
        @JvmField val actionTwenty = ActionFunction(20)
        @JvmField val actionTwentyOne = ActionFunction(21)
    }
}
