/*
 * Builds the JSON context the context manager asks this provider for. Compact requests get a fixed
 * version-only state. Other requests gather power state, current page, foreground package, service
 * id, volume and device details into BtvContextInfo, and return it as Gson JSON with the caller's
 * token. From firmware minor version 513 a channel list is added, fetched by broadcasting a
 * request and awaiting a reply. Replies are cached with their time, so calls within 5 s reuse
 * them, and when the broadcaster's delay reaches 100 ms the fetch moves to a background thread
 * while the call uses the cache.
 */
package app.btv.state

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.util.Log
import app.audio3.AudioController
import app.dux.DuxActivityForegroundObserver
import external.broadcast.ExternalBroadcaster
import app.globalkey.ForegroundPackageTracker
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.screen.ScreenIdProvider
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateProvider
import app.util.VersionUtils
import app.watchstatus.PageHistory
import broadcast.observeBroadcast
import com.google.gson.Gson
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.aidev.nugustb.device.StbDeviceStateHandler
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvContextCustomInfo
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvContextInfo
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvContextVolumeInfo
import app.namespace.NamespaceAndName
import device.connect.DeviceController
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import readiness.ServiceHandle
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Provide [BtvContextInfo] to the context manager.
 *
 * [BtvContextInfo:Namespace] supportedInterfaces
 * [BtvContextInfo:Name] NuguBtv
 */
class BtvContextStateProvider(
    private val context: Context,
    private val watchStatusManager: PageHistory,
    private val stbDeviceStateHandler: StbDeviceStateHandler,
    private val preferenceManager: PreferenceManager,
    private val tvFrameworkHelper: ServiceHandle,
    private val foregroundPackageChecker: ForegroundPackageTracker,
    private val duxActivityForegroundObserver: DuxActivityForegroundObserver,
    private val deviceController: DeviceController,
    private val audioManager: AudioController,
    private val externalBroadcastSender: ExternalBroadcaster,
    internal val gson: Gson,
    private val screenIdProvider: ScreenIdProvider,
    private val nuguServiceLifecycleObserver: NuguServiceLifecycleObserver,
) : ContextSource {
    /**
     * [namespace:supportedInterfaces, name:NuguBtv]
     */
    val namespaceAndName: NamespaceAndName = NamespaceAndName("supportedInterfaces", "NuguBtv")

    override fun getContext(): NamespaceAndName = namespaceAndName

    /** [namespaceAndName] under the name that the agent factory registers this provider with. */
    val namespaceInfo: NamespaceAndName
        get() = namespaceAndName

    /**
     * One thread, named ChannelsBlocked, on which fetchChannels subscribes and runs its timeout;
     * applyState's inline path blocks the calling thread while waiting on it.
     */
    private val executor =
        Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("ChannelsBlocked")))

    /** Channels Blocked */
    private var channelsBlockedDisposable: Disposable? = null
    @Volatile
    internal var cachedChannels: List<Map<String, String>> = emptyList()
    /**
     * elapsedRealtime of the last cache write. A timed-out or failed fetch also sets it, because
     * onErrorReturn feeds the old list into doOnNext, so the next 5 s reuse the cache anyway.
     */
    @Volatile
    internal var lastUpdateTime: Long = 0L

    /**
     * Label over the serialized JSON; equality and hash use only that string, so two states with
     * identical JSON are equal.
     */
    private class NuguBtvContextState(private val context: String) :
        Label {
        companion object {
            val DEFAULT = object : Label {
                override fun value(): String {
                    return "{\"version\":\"1.0\"}"
                }
            }
        }

        override fun value(): String =
            context

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is NuguBtvContextState) return false

            if (context != other.context) return false

            return true
        }

        override fun hashCode(): Int {
            return context.hashCode()
        }

        override fun toString(): String {
            return "NuguBtvAgentContextState(context=$context)"
        }
    }

    /**
     * Both paths finish with one requestState call carrying the caller's context type and token;
     * the full path may block the caller for up to 100 ms while channels are fetched.
     */
    override fun applyState(
        contextSetter: StateProvider,
        namespaceAndName: NamespaceAndName,
        contextType: ContextMode,
        stateRequestToken: Int
    ) {
        Timber.i("[provideState] namespaceAndName: $namespaceAndName, contextType: $contextType, stateRequestToken: $stateRequestToken")
        // Compact requests return before any preference, device or channel lookups.
        if (contextType === ContextMode.COMPACT) {
            contextSetter.requestState(
                namespaceAndName,
                NuguBtvContextState.DEFAULT,
                ContextPolicy.ALWAYS,
                contextType,
                stateRequestToken
            )
            return
        }

        // Only the minor part of the stored firmware version is compared; below 513 channels are
        // an empty list, not the cache.
        val sdkVersion =
            VersionUtils.instance.parseMinorVersion(preferenceManager.firmwareVersion)

        val channels = if (sdkVersion >= 513) {
            (if (SystemClock.elapsedRealtime() - lastUpdateTime > 5000L) {
                // The broadcaster's delay is read as milliseconds: under 100 the fetch runs
                // inline, otherwise it widens the background timeout.
                val delayTime: Long =
                    externalBroadcastSender.delayUntil(SystemClock.elapsedRealtime())

                if (delayTime < 100L) {
                    // Waits at most 100 ms; a timeout has already become cachedChannels through
                    // onErrorReturn, and blockingFirst's default covers a completion with no item.
                    fetchChannels(100).blockingFirst(cachedChannels)
                } else {
                    /**
                     * 100ms 안에 브로드캐스트를 하지 못하였으므로 백그라운드에서 브로드캐스트를 시작한다.
                     * ChannelsBlocked 작업이 이미 실행중이지 않은 경우에만 실행한다(1개 동시 실행).
                     */
                    if (channelsBlockedDisposable == null || channelsBlockedDisposable!!.isDisposed) {
                        // Timeout is the broadcaster's delay plus 200 ms, e.g. 300 ms for a 100 ms
                        // delay; its list reaches contexts only through the cache, and the fetch
                        // ends early when the service is destroyed.
                        channelsBlockedDisposable =
                            fetchChannels(delayTime + 200)
                                .ignoreElements()
                                .takeUntil(nuguServiceLifecycleObserver.awaitDestroy())
                                .subscribeBy(onError = ThrowableWarningLogger.instance)
                    }
                    // null sends this call to the cache, which stays as it was until the
                    // background fetch stores a reply.
                    null
                }
            } else null) ?: run {
                if (DebugFlags.isDebug) Log.v(
                    "BtvContextStateProvider",
                    "Using cached value!"
                )
                // Read under the same lock fetchChannels writes under.
                synchronized(this) { cachedChannels }
            }
        } else {
            emptyList()
        }

        // ON only when the sleep state equals "off" ignoring case; any other value, including an
        // empty one, gives OFF.
        val devicePowerState =
            if (stbDeviceStateHandler.preferenceManager.sleepOnOffState.equals(
                    "off",
                    ignoreCase = true
                )
            ) "ON" else "OFF"

        val assistantState = devicePowerState.uppercase(Locale.US)

        val contextHistory = synchronized(watchStatusManager.history) {
            watchStatusManager.currentPage()
        }

        val foregroundApp = foregroundPackageChecker.findForegroundPackageName()
        // A missing or empty dvs_state becomes null rather than an empty string; region_code and
        // cug below follow the same rule.
        val serviceId = nullIfEmpty(deviceController.getValue("dvs_state") ?: "")

        val volume = BtvContextVolumeInfo(
            audioManager.getStreamMode(AudioManager.STREAM_MUSIC).toLong(),
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toLong(),
            3L,
            audioManager.getDeviceVolume(AudioManager.STREAM_MUSIC).toLong(),
            audioManager.isStreamActive(AudioManager.STREAM_MUSIC)
        )

        val custom = BtvContextCustomInfo(
            preferenceManager.wakeUpType,
            tvFrameworkHelper.name,
            preferenceManager.stbId,
            preferenceManager.firmwareVersion.trimEnd(),
            preferenceManager.webUiVersion,
            preferenceManager.appVersionName,
            preferenceManager.deviceModelName,
            nullIfEmpty(deviceController.getValue("region_code") ?: ""),
            nullIfEmpty(deviceController.getValue("cug") ?: ""),
            deviceController.getValue("children_see_limit")
                ?.takeIf(String::isNotEmpty)
                ?.let {
                    // Empty values are dropped before parsing; a parse failure is logged and gives
                    // null; values of 18 or more are reported as 19, e.g. "21" gives "19", "12"
                    // stays "12", "abc" gives null.
                    runCatching {
                        it.toInt().let { if (it >= 18) 19 else it }.toString()
                    }.onFailure { Timber.w(it) }
                        .getOrNull()
                },
            channels,
            duxActivityForegroundObserver.isDuxStarted(),
            screenIdProvider.getScreenId().key
        )

        val btvContextInfo = gson.toJson(
            BtvContextInfo(
                "1.0",
                "SKB",
                assistantState,
                contextHistory,
                foregroundApp,
                serviceId,
                volume,
                custom
            )
        )

        if (DebugFlags.isDebug) Log.v("BtvContextStateProvider", "btvContextInfo = $btvContextInfo")

        contextSetter.requestState(
            namespaceAndName,
            NuguBtvContextState(btvContextInfo),
            ContextPolicy.ALWAYS,
            contextType,
            stateRequestToken
        )
    }

    private fun nullIfEmpty(string: String): String? {
        return if (string.length == 0) null else string
    }

    /**
     * ambArray subscribes the reply broadcast first, then runs the request, whose stream never
     * emits, so the first reply wins unless sending throws. Non-list data becomes an empty list.
     * Only the first item is taken; a timeout after retryDelay ms or any error yields the cached
     * list, and whatever is emitted is written back with a fresh time.
     */
    private fun fetchChannels(retryDelay: Long): Observable<List<Map<String, String>>> {
        val deeplinkTrigger = context.observeBroadcast("DEEPLINK_BROADCAST_FROM_BTV")

        // Deferred: the request goes out only when ambArray subscribes to it, on executor.
        val getChannelInfo = Completable.fromAction {
            externalBroadcastSender.sendChannelsBlockedRequest()
        }

        return Observable
            .ambArray(
                deeplinkTrigger,
                getChannelInfo.andThen(Observable.never())
            )
            .map { external ->
                (external.data as? List<Map<String, String>>) ?: emptyList()
            }
            .take(1)
            .timeout(retryDelay, TimeUnit.MILLISECONDS, executor)
            .subscribeOn(executor)
            .onErrorReturn { cachedChannels }
            .doOnNext {
                // Locks the provider, the lock applyState reads the cache under, so the list and
                // its time change together.
                synchronized(this@BtvContextStateProvider) {
                    cachedChannels = it
                    lastUpdateTime = SystemClock.elapsedRealtime()
                }
            }
    }

    /**
     * Error callback for the background fetch: logs at warning level and drops the error.
     */
    private class ThrowableWarningLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Timber.w(throwable)
        }

        companion object {
            val instance = ThrowableWarningLogger()
        }
    }
}
