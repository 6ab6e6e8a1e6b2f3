/*
 * Waits until both BTV framework managers report ready, then reads set-top box properties and
 * stores them in preferences and UiCompatibilityUtils. The constructor fetches both managers and
 * calls connect(), which turns each manager's ready callback into an Observable, combines the two
 * streams and subscribes. release() disposes that subscription. The name, id and version getters
 * query the managers on each access instead of using the stored values.
 */
package readiness

import android.content.Context
import android.util.Log
import app.compat.UiCompatibilityUtils
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.util.VersionUtils
import com.skb.btv.framework.core.BtvFramework
import com.skb.btv.framework.property.PropertyManager
import com.skb.btv.framework.system.SystemManager
import com.skt.aidev.nugustb.device.model.DeviceType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

internal class StbInfoProvider(
    context: Context,
    private val preferences: PreferenceManager,
    private val deviceType: DeviceType
) : ServiceHandle {

    private val systemManager: SystemManager

    /** The BTV system manager, as the readiness steps that wait for it read it. */
    internal val stbManager: SystemManager get() = systemManager

    private val propertyManager: PropertyManager
    /**
     * Holds the subscription made in connect() so that release() can dispose it.
     */
    private val disposables: CompositeDisposable

    /**
     * The managers and disposables must be assigned before connect(), because connect() registers
     * listeners on the managers and adds its subscription to disposables.
     */
    init {
        val framework = BtvFramework.getInstance(context)
        systemManager = framework.getBtvService("SYSTEM_Service") as SystemManager
        propertyManager = framework.getBtvService("PROPERTY_Service") as PropertyManager
        disposables = CompositeDisposable()
        connect()
    }

    override fun connect() {
        // Emits 1 or 0 on each ready callback and never completes; nothing is emitted until the
        // manager calls its listener.
        val systemState = Observable.create<Int> { emitter ->
            systemManager.setManagerReadyListener { ready -> emitter.onNext(if (ready) 1 else 0) }
        }

        val propertyState = Observable.create<Int> { emitter ->
            propertyManager.setManagerReadyListener { ready -> emitter.onNext(if (ready) 1 else 0) }
        }

        // Both managers must report ready before the properties are read
        val properties = Observable.combineLatest(
            systemState, propertyState,
            BiFunction<Int, Int, Pair<Int, Int>> { pair1, pair2 -> pair1 to pair2 }
        )
            .distinctUntilChanged()
            .filter { (systemReady, propertyReady) -> systemReady == 1 && propertyReady == 1 }
            .map {
                // Runs only for a (1, 1) pair that differs from the previous pair. For the ready
                // sequence (1,0), (1,1), (1,1) it reads once, and it reads again only after a
                // manager reports 0 and then 1. Missing properties come back as empty strings.
                BtvProperty(
                    stbId = propertyManager.get(propertyManager.BTV_PROPERTY, "STBID", ""),
                    firmwareVersion = propertyManager.get(
                        propertyManager.BTV_PROPERTY,
                        "LGSTB_FIRMWARE_VERSION", ""
                    ),
                    webUiVersion = propertyManager.get(
                        propertyManager.BTV_PROPERTY,
                        "WEBUI_VERSION", ""
                    ),
                    firmwareOs = if (deviceType.isStbIpty()) {
                        // Other device types get null here, and the subscriber then skips
                        // firmwareOs.
                        propertyManager.get(
                            propertyManager.BTV_PROPERTY,
                            "LGSTB_FIRMWARE_OS", ""
                        )
                    } else {
                        null
                    }
                )
            }
            .doOnError(
                { throwable -> Timber.e(throwable) }
            )
            .onErrorResumeNext { _: Throwable -> Observable.never<BtvProperty>() }

        // Upstream errors are logged and then swallowed by switching to a stream that never emits,
        // so after an error no more property sets arrive even when readiness changes.
        disposables.add(
            properties.subscribeBy(onError = { Timber.w(it) }, onNext = {
                Timber.i("stbId = ${it.stbId}, firmwareVersion = ${it.firmwareVersion}, webUiVersion = ${it.webUiVersion}, firmwareOs: ${it.firmwareOs}")
                propertyManager.get(
                    propertyManager.BTV_PROPERTY,
                    "WEBUI_VERSION", ""
                )
                preferences.stbId = it.stbId
                preferences.firmwareVersion = it.firmwareVersion
                preferences.webUiVersion = it.webUiVersion
                it.firmwareOs?.let { firmwareOs ->
                    kotlin.runCatching {
                        // A non-numeric value such as "6a" makes toInt() throw; the error is
                        // logged and the stored firmwareOs is left as it was. "6" stores 6.
                        preferences.firmwareOs = firmwareOs.toInt()
                    }.onFailure { throwable ->
                        Timber.e(throwable)
                    }
                }
                val webUiStbVersion = VersionUtils.parseStbVersion(it.webUiVersion)
                if (DebugFlags.isDebug) {
                    Log.v("UiCompatibilityUtils", "initialize, webUiVersion = $webUiStbVersion")
                }
                UiCompatibilityUtils.webUiVersion = webUiStbVersion
            })
        )
    }

    /**
     * Name and id are null when no device info is available; version falls back to an empty
     * string.
     */
    override val name: String?
        get() = systemManager.systemServiceDeviceInfo?.modelName

    override val id: String?
        get() = systemManager.systemServiceDeviceInfo?.companionProperties?.channelName

    override val version: String?
        get() = propertyManager.get(propertyManager.BTV_PROPERTY, "WEBUI_VERSION", "")

    override fun release() {
        systemManager.disconnect()
        propertyManager.disconnect()
        systemManager.setManagerReadyListener(null)
        propertyManager.setManagerReadyListener(null)
        disposables.dispose()
    }

    /**
     * Holds the properties read in one readiness pass; firmwareOs is null unless
     * deviceType.isStbIpty() returned true.
     */
    data class BtvProperty(
        val stbId: String,
        val firmwareVersion: String,
        val webUiVersion: String,
        val firmwareOs: String?
    )
}
